/*
 * Parsed reply with one contact's profile, held in a single DataBean rather than a list. The
 * DataBean holds userId, name, age, signature, address, phone, nick, sex and head, all as strings.
 * No result code is modeled.
 */
package cn.ixsario.zhxy_student.ui.model;

/**
 * 联系人的资料(getContactInfo)
 */
public class UserInfoJson {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private String userId;
		private String name;
		/**
		 * Age is a string here, as in FileBean, so it needs parsing before any arithmetic.
		 */
		private String age;
		private String signature;
		private String address;
		private String phone;
		private String nick;
		private String sex;
		private String head;

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public String getAge() {
			return age;
		}

		public String getSignature() {
			return signature;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}

		public String getNick() {
			return nick;
		}

		public String getSex() {
			return sex;
		}

		public String getHead() {
			return head;
		}
	}
}
