/*
 * Holds a list of articles, each with title, content, createtime, img and article, all strings.
 * Its shape matches SchoolsEntity's ArticlesBeans field for field, but the two are separate types
 * and cannot be used in place of each other.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 更多资讯(getArticleList)
 */
public class MoreInfoEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<ArticlesBean> articles;

		public List<ArticlesBean> getArticles() {
			return articles;
		}

		public static class ArticlesBean {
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
