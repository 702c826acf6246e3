/*
 * Gson model for the post list reply. data holds the posts. Each post carries its author, text,
 * time, praise count and flag, comments and pictures. On a parsed post only the praise fields and
 * the comment list can be changed, while each comment is fully settable.
 */
package cn.ixsario.zhxy_student.ui.find.model;

import java.util.List;

/**
 * 朋友圈说说列表(getPostList)
 */
public class PersonMsgJson {

	/**
	 * Filled by Gson from the data field; it stays null when the reply lacks that field.
	 */
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<PostsEntity> posts;

		public List<PostsEntity> getPosts() {
			return posts;
		}

		public static class PostsEntity {
			private String id;
			private String userId;
			private String userName;
			private String content;
			private String head;
			private String createTime;
			/**
			 * Has a setter, unlike most post fields, so the count shown can be changed after
			 * parsing together with isPraise.
			 */
			private int praiseNum;
			/**
			 * Kept as the int flag the server sends, not a boolean.
			 */
			private int isPraise;
			/**
			 * Null rather than empty when the JSON has no comments field; setComments can replace
			 * the whole list.
			 */
			private List<CommentsEntity> comments;
			private List<PicsEntity> pics;

			public String getId() {
				return id;
			}

			public String getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public String getContent() {
				return content;
			}

			public String getHead() {
				return head;
			}

			public String getCreateTime() {
				return createTime;
			}

			public int getPraiseNum() {
				return praiseNum;
			}

			public void setPraiseNum(int praiseNum) {
				this.praiseNum = praiseNum;
			}

			public int getIsPraise() {
				return isPraise;
			}

			public void setIsPraise(int isPraise) {
				this.isPraise = isPraise;
			}

			public List<CommentsEntity> getComments() {
				return comments;
			}

			public void setComments(List<CommentsEntity> comments) {
				this.comments = comments;
			}

			public List<PicsEntity> getPics() {
				return pics;
			}

			public static class CommentsEntity {
				private String id;
				private String postId;
				private String userId;
				private String userName;
				/**
				 * Holds the other party of the comment, stored next to the commenter's userId and
				 * userName.
				 */
				private String commentedUserId;
				private String commentedUserName;
				private String content;

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public String getPostId() {
					return postId;
				}

				public void setPostId(String postId) {
					this.postId = postId;
				}

				public String getUserId() {
					return userId;
				}

				public void setUserId(String userId) {
					this.userId = userId;
				}

				public String getUserName() {
					return userName;
				}

				public void setUserName(String userName) {
					this.userName = userName;
				}

				public String getCommentedUserId() {
					return commentedUserId;
				}

				public void setCommentedUserId(String commentedUserId) {
					this.commentedUserId = commentedUserId;
				}

				public String getCommentedUserName() {
					return commentedUserName;
				}

				public void setCommentedUserName(String commentedUserName) {
					this.commentedUserName = commentedUserName;
				}

				public String getContent() {
					return content;
				}

				public void setContent(String content) {
					this.content = content;
				}
			}

			/**
			 * Each picture arrives as an object with a url field, so it is wrapped here rather
			 * than read as a plain string.
			 */
			public static class PicsEntity {
				private String url;

				public String getUrl() {
					return url;
				}
			}
		}
	}
}
