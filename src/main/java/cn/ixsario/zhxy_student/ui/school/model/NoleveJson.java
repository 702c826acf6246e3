/*
 * Holds the leave requests a teacher receives. Each has an id, the student's name, a time and an
 * isAgree approval code. It carries no type or reason; those appear in the detail model
 * LeveInfoJson.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 老师收到的请假(teacherGetLeaveList)
 */
public class NoleveJson {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private List<LeavesEntity> leaves;

		public List<LeavesEntity> getLeaves() {
			return leaves;
		}

		public static class LeavesEntity {

			private String id;
			private String studentName;
			private String time;
			private int isAgree;//0未批阅 1同意 2不同意

			public String getId() {
				return id;
			}

			public String getStudentName() {
				return studentName;
			}

			public String getTime() {
				return time;
			}

			public int getIsAgree() {
				return isAgree;
			}
		}
	}
}
