/*
 * Holds a leave request's detail as a teacher reads it: a result code plus type, start and end
 * times, day and reason. Unlike LeaveListInfoEntity, it has no advice and no teacher list.
 */
package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 老师查看的请假详情(teacherGetLeaveDetail)
 */
public class LeveInfoJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private LeaveEntity leave;

		public LeaveEntity getLeave() {
			return leave;
		}

		public static class LeaveEntity {

			private int type;
			private String startTime;
			private String endTime;
			private String day;
			private String reason;

			public int getType() {
				return type;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public String getDay() {
				return day;
			}

			public String getReason() {
				return reason;
			}
		}
	}
}
