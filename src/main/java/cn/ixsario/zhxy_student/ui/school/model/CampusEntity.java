/*
 * Parsed reply listing campuses, each with an id and a name. No result code is modeled.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 校区列表(campusList)
 */
public class CampusEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<CampusBean> campus;

		public List<CampusBean> getCampus() {
			return campus;
		}

		public static class CampusBean {
			private String id;
			private String name;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}
		}
	}
}
