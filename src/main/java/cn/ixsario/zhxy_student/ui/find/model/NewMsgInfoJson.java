/*
 * Parsed reply listing new activity messages. It holds result, a msg string and a DataEntity whose
 * messages list has one MessagesEntity per event. Each event carries a type, the commenter's name
 * and avatar, the comment text, a time string, the post's picture and text, and an isDel flag.
 */
package cn.ixsario.zhxy_student.ui.find.model;

import java.util.List;

/**
 * 新消息列表(getMessageList)：别人对我的说说的评论和点赞
 */
public class NewMsgInfoJson {

	private int result;
	private String msg;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<MessagesEntity> messages;

		public List<MessagesEntity> getMessages() {
			return messages;
		}

		public static class MessagesEntity {
			private int type;// 1评论 2点赞
			private String commentUserName;
			private String commentUserHead;
			private String commentContent;
			/**
			 * Time is kept as a string here, unlike the long createTime used by the information
			 * models.
			 */
			private String time;
			private String postPic;
			private String content;
			private int isDel;// 1评论已删除

			public int getType() {
				return type;
			}

			public String getCommentUserName() {
				return commentUserName;
			}

			public String getCommentUserHead() {
				return commentUserHead;
			}

			public String getCommentContent() {
				return commentContent;
			}

			public String getTime() {
				return time;
			}

			public String getPostPic() {
				return postPic;
			}

			public String getContent() {
				return content;
			}

			public int getIsDel() {
				return isDel;
			}
		}
	}
}
