/*
 * Details of one book: id, name, author, type name, a time string, a cover and chapters. Each
 * ChaptersBean pairs a chapter name with its URL. Only getters exist.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

import java.util.List;

/**
 * 一本书的详情和各章的下载地址
 */
public class MyBookInfo {

	private String id;
	private String name;
	private String author;
	private String typeName;
	private String time;
	private String backImg;
	private List<ChaptersBean> chapters;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTime() {
		return time;
	}

	public String getBackImg() {
		return backImg;
	}

	public List<ChaptersBean> getChapters() {
		return chapters;
	}

	public static class ChaptersBean {

		private String name;
		private String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}
}
