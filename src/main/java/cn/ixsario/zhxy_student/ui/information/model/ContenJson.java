/*
 * Parsed reply listing the comments on an article. It holds a result code and a DataEntity with a
 * comments list. Each comment has an id, the author's avatar and name, createTime, a praise count,
 * the text and isPraise. praiseNum and isPraise are the only fields with setters, so they can be
 * changed in place after a like without parsing a new reply.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.util.List;

/**
 * 资讯的评论列表
 */
public class ContenJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<CommentsEntity> comments;

		public List<CommentsEntity> getComments() {
			return comments;
		}

		public static class CommentsEntity {
			private String id;
			private String userHead;
			private String userName;
			private long createTime;
			private int praiseNum;
			private String content;
			/** 1 我已赞过 */
			private int isPraise;

			public String getId() {
				return id;
			}

			public String getUserHead() {
				return userHead;
			}

			public String getUserName() {
				return userName;
			}

			public long getCreateTime() {
				return createTime;
			}

			public int getPraiseNum() {
				return praiseNum;
			}

			/**
			 * Keep this in step with setIsPraise. For example, liking a comment with praiseNum 4
			 * means setting praiseNum to 5 and isPraise to 1.
			 */
			public void setPraiseNum(int praiseNum) {
				this.praiseNum = praiseNum;
			}

			public String getContent() {
				return content;
			}

			public int getIsPraise() {
				return isPraise;
			}

			public void setIsPraise(int isPraise) {
				this.isPraise = isPraise;
			}
		}
	}
}
