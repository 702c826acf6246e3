/*
 * Holds a video's comments: a result code and comments, each with nick, datetime and comment text.
 * The same type also reads the reply to adding a comment; in that case only result is read.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 视频评论(getVideoComments；addComment的回复只读result)
 */
public class VideoCommentEntity {

	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<CommentsBean> comments;

		public List<CommentsBean> getComments() {
			return comments;
		}

		public static class CommentsBean {
			private String nick;
			private String datetime;
			private String comment;

			public String getNick() {
				return nick;
			}

			public String getDatetime() {
				return datetime;
			}

			public String getComment() {
				return comment;
			}
		}
	}
}
