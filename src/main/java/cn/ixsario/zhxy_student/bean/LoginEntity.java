/*
 * Login response model. It has no setters or constructor, so its private fields can only be filled
 * by reflection, as a JSON parser does. getData holds the id, token and related values of the
 * session.
 */
package cn.ixsario.zhxy_student.bean;

/**
 * 登录返回 {result, data:{id, token, bcId, password, institution}}
 */
public class LoginEntity {

	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String token;
		private String bcId;
		private String password;
		private String institution;

		public String getId() {
			return id;
		}

		public String getToken() {
			return token;
		}

		public String getBcId() {
			return bcId;
		}

		public String getPassword() {
			return password;
		}

		public String getInstitution() {
			return institution;
		}

		/**
		 * Nested under DataBean, but DataBean declares no field of this type.
		 */
		public static class UsersBean {
			private String name;

			public String getName() {
				return name;
			}
		}
	}
}
