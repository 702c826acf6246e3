/*
 * Holds one leave record's full detail. It has the type code, reason, the approver's advice, the
 * day, start and end times, and the teachers involved.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 请假记录详情(parentGetLeaveDetail)
 */
public class LeaveListInfoEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private LeaveBean leave;

		public LeaveBean getLeave() {
			return leave;
		}

		public static class LeaveBean {

			private int type;
			private String reason;
			private String advice;
			private String day;
			private String startTime;
			private String endTime;
			private List<TeachersBean> teachers;

			public int getType() {
				return type;
			}

			public String getReason() {
				return reason;
			}

			public String getAdvice() {
				return advice;
			}

			public String getDay() {
				return day;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public List<TeachersBean> getTeachers() {
				return teachers;
			}

			/**
			 * Only head is kept for each teacher, so this model offers no teacher id or name.
			 */
			public static class TeachersBean {

				private String head;

				public String getHead() {
					return head;
				}
			}
		}
	}
}
