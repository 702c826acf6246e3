/*
 * Parsed reply listing the classes of a campus. Each ListBean holds a classid, a classname and
 * sumstu, the latter kept as an int.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 校区的班级列表(classlist)：班级名和人数
 */
public class CampusClassEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}

		public static class ListBean {
			private String classid;
			private String classname;
			private int sumstu;

			public String getClassid() {
				return classid;
			}

			public String getClassname() {
				return classname;
			}

			public int getSumstu() {
				return sumstu;
			}
		}
	}
}
