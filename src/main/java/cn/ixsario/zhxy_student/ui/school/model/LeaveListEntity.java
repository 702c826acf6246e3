/*
 * Holds a student's leave records: data wraps leaves. Each record has an id, a type code, a
 * reason, a day, a time and an isAgree approval code. The two int codes are decoded only by the
 * inline comments on their fields; nothing here checks that a value falls in those ranges.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 我的请假记录(parentGetChildLeaveList)
 */
public class LeaveListEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<LeavesBean> leaves;

		public List<LeavesBean> getLeaves() {
			return leaves;
		}

		public static class LeavesBean {

			private String id;
			private int type;//1事假 2病假 3年假 4调休 5婚假 6产假 7陪产假 8路途假 9其他
			private String reason;
			private String day;
			private String time;
			private int isAgree;//0未批阅 1批准 2不准

			public String getId() {
				return id;
			}

			public int getType() {
				return type;
			}

			public String getReason() {
				return reason;
			}

			public String getDay() {
				return day;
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
