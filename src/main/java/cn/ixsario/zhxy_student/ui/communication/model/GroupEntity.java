/*
 * Parsed reply listing the user's groups. It holds a result code and one DataBean per category.
 * Each DataBean carries its category code and the groups in that category as ListBean entries with
 * name, icon, notice and tribe_id. Only getters exist.
 */
package cn.ixsario.zhxy_student.ui.communication.model;

import java.util.List;

/**
 * 我的群组(getGorupsforAndriod)：按类别(code 1 老师 2 学生 3 家长)分好的群
 */
public class GroupEntity {

	private int result;
	private List<DataBean> data;

	public int getResult() {
		return result;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {

		private int code;
		private List<ListBean> list;

		public int getCode() {
			return code;
		}

		public List<ListBean> getList() {
			return list;
		}

		/**
		 * 一个群
		 */
		public static class ListBean {

			private String name;
			private String icon;
			private String notice;
			private String tribe_id;

			public String getName() {
				return name;
			}

			public String getIcon() {
				return icon;
			}

			public String getNotice() {
				return notice;
			}

			public String getTribe_id() {
				return tribe_id;
			}
		}
	}
}
