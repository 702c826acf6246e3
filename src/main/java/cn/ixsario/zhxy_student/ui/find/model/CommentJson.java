/*
 * Parsed reply to publishing a comment. It holds a result code and a DataEntity whose comments
 * list holds CommentsEntity items. Each comment records its own id, the post it belongs to, its
 * author's id and name, the id and name of the user being replied to, and the text. Only getters
 * exist.
 */
package cn.ixsario.zhxy_student.ui.find.model;

import java.util.List;

/**
 * 发表评论的结果(publishComment)：新评论
 */
public class CommentJson {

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
			private String postId;
			private String userId;
			private String userName;
			private String commentedUserId;
			private String commentedUserName;
			private String content;

			public String getId() {
				return id;
			}

			public String getPostId() {
				return postId;
			}

			public String getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public String getCommentedUserId() {
				return commentedUserId;
			}

			public String getCommentedUserName() {
				return commentedUserName;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
