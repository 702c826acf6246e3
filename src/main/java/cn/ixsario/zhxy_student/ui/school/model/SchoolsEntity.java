/*
 * Holds the school home page response: a result code and data with two groups, notices and
 * articles. Each group is an object that itself wraps a list, so reaching a notice takes getData,
 * then getNotices, then getNotices again. Notices carry text and createdate. Articles carry the
 * same five string fields as MoreInfoEntity.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 校园首页(getChildIndex)：通知和资讯
 */
public class SchoolsEntity {

	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private NoticesBean notices;
		private ArticlesBean articles;

		public NoticesBean getNotices() {
			return notices;
		}

		public ArticlesBean getArticles() {
			return articles;
		}

		public static class NoticesBean {
			private List<NoticesBeans> notices;

			public List<NoticesBeans> getNotices() {
				return notices;
			}

			public static class NoticesBeans {
				private String text;
				private String createdate;

				public String getText() {
					return text;
				}

				public String getCreatedate() {
					return createdate;
				}
			}
		}

		public static class ArticlesBean {
			private List<ArticlesBeans> articles;

			public List<ArticlesBeans> getArticles() {
				return articles;
			}

			public static class ArticlesBeans {
				private String title;
				private String content;
				private String createtime;
				private String img;
				private String article;

				public String getTitle() {
					return title;
				}

				public String getContent() {
					return content;
				}

				public String getCreatetime() {
					return createtime;
				}

				public String getImg() {
					return img;
				}

				public String getArticle() {
					return article;
				}
			}
		}
	}
}
