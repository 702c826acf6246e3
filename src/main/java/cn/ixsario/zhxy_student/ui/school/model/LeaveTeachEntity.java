/*
 * Holds the teachers who can be picked for a leave request. Each has an id, name and head from the
 * response, plus a local choose flag.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 请假时可选的老师(getLeaveTeacherList)
 */
public class LeaveTeachEntity {

	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<TeachersBean> teachers;

		public List<TeachersBean> getTeachers() {
			return teachers;
		}

		public static class TeachersBean {

			private String id;
			private String name;
			private String head;
			/**
			 * choose is not in the response shape described by the class comment. It defaults to
			 * false and is changed through setChoose, so the current selection is stored on these
			 * objects themselves.
			 */
			private boolean choose;//本地选中状态

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getHead() {
				return head;
			}

			public boolean isChoose() {
				return choose;
			}

			public void setChoose(boolean choose) {
				this.choose = choose;
			}
		}
	}
}
