/*
 * Parsed reply for a class's seating chart, where each list entry carries only a place1 string.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 班级座位表(androidplacelist)
 */
public class CampusSeatEntity {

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
			private String place1;

			public String getPlace1() {
				return place1;
			}
		}
	}
}
