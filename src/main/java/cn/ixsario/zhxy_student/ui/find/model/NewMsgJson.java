/*
 * Parsed reply for the new-message indicator. No result code is modeled; data carries a count and
 * an avatar value.
 */
package cn.ixsario.zhxy_student.ui.find.model;

/**
 * 新消息条数(messageNumShow)：条数和最新一条的头像
 */
public class NewMsgJson {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private int number;
		private String head;

		public int getNumber() {
			return number;
		}

		public String getHead() {
			return head;
		}
	}
}
