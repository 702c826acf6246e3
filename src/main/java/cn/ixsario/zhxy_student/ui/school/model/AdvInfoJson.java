/*
 * Holds a result code, a message and one DataEntity record with counts, flags and text for a
 * single item. Every field is read and written through plain getters and setters with no checks.
 */
package cn.ixsario.zhxy_student.ui.school.model;

public class AdvInfoJson{

	private DataEntity data;
	private String msg;
	private int result;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Static nested, so it can be created without an AdvInfoJson instance; its numeric fields
	 * default to 0 and its strings to null until set.
	 */
	public static class DataEntity {
		private String actionPath;
		private int commentNum;
		private String head;
		/**
		 * isCollect and isPraise are ints rather than booleans, so callers compare them against a
		 * number themselves.
		 */
		private int isCollect;
		private int isPraise;
		private int praiseNum;
		private String title;

		public void setActionPath(String actionPath) {
			this.actionPath = actionPath;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}

		public void setHead(String head) {
			this.head = head;
		}

		public void setIsCollect(int isCollect) {
			this.isCollect = isCollect;
		}

		public void setIsPraise(int isPraise) {
			this.isPraise = isPraise;
		}

		public void setPraiseNum(int praiseNum) {
			this.praiseNum = praiseNum;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getActionPath() {
			return actionPath;
		}

		public int getCommentNum() {
			return commentNum;
		}

		public String getHead() {
			return head;
		}

		public int getIsCollect() {
			return isCollect;
		}

		public int getIsPraise() {
			return isPraise;
		}

		public int getPraiseNum() {
			return praiseNum;
		}

		public String getTitle() {
			return title;
		}
	}
}
