/*
 * Holds a parsed department list response. The data object wraps departs, a list of departments.
 * Each department has a string id and a display name, exposed only through getters.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 校区的部门列表(departList)
 */
public class DepartmentEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<DepartmentBean> departs;

		public List<DepartmentBean> getDeparts() {
			return departs;
		}

		public static class DepartmentBean {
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
