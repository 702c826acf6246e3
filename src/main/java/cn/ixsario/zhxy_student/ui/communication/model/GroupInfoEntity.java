/*
 * Parsed reply for one group's details. It holds a result code and a list of DataBean. Each
 * DataBean pairs a GroupBean, which carries only the group's name, with the list of that group's
 * members.
 */
package cn.ixsario.zhxy_student.ui.communication.model;

import java.util.List;

/**
 * 群信息(getGorupAndMembers)：群名和群成员
 */
public class GroupInfoEntity {

	private int result;
	private List<DataBean> data;

	public int getResult() {
		return result;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private GroupBean group;
		private List<GroupMembersBean> groupMembers;

		public GroupBean getGroup() {
			return group;
		}

		public List<GroupMembersBean> getGroupMembers() {
			return groupMembers;
		}

		public static class GroupBean {

			private String name;

			public String getName() {
				return name;
			}
		}

		/**
		 * One group member, holding nick, head and bcId strings, with getters only.
		 */
		public static class GroupMembersBean {

			private String nick;
			private String head;
			private String bcId;

			public String getNick() {
				return nick;
			}

			public String getHead() {
				return head;
			}

			public String getBcId() {
				return bcId;
			}
		}
	}
}
