/*
 * Parsed reply listing the articles of one column. It holds a result code and a DataEntity with an
 * informations list. Each InformationsEntity carries the article's id, title, cover, view count,
 * author and createTime.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.util.List;

/**
 * 栏目下的资讯列表
 */
public class AdvJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<InformationsEntity> informations;

		public List<InformationsEntity> getInformations() {
			return informations;
		}

		public static class InformationsEntity {
			private String id;
			private String title;
			/** 封面图片 */
			private String head;
			/** 阅读数 */
			private int viewNum;
			/** 作者 */
			private String userName;
			/**
			 * A numeric timestamp held as a long.
			 */
			private long createTime;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getHead() {
				return head;
			}

			public int getViewNum() {
				return viewNum;
			}

			public String getUserName() {
				return userName;
			}

			public long getCreateTime() {
				return createTime;
			}
		}
	}
}
