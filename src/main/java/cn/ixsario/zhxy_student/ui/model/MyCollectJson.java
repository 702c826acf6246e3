/*
 * Parsed reply listing the user's collected articles, with no result code modeled. Each entry
 * holds a title, cover, author and a numeric createTime. These match AdvJson's article entries
 * minus id and viewNum.
 */
package cn.ixsario.zhxy_student.ui.model;

import java.util.List;

/**
 * 我收藏的资讯 {data:{informations:[{title, head, userName, createTime}]}}
 */
public class MyCollectJson {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<InformationsEntity> informations;

		public List<InformationsEntity> getInformations() {
			return informations;
		}

		public static class InformationsEntity {
			private String title;
			/** 封面图片 */
			private String head;
			/** 作者 */
			private String userName;
			/**
			 * A numeric timestamp held as a long.
			 */
			private long createTime;

			public String getTitle() {
				return title;
			}

			public String getHead() {
				return head;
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
