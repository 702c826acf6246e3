/*
 * Parsed reply wrapping one book's details, with data holding a single MyBookInfo under ebook.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

/**
 * 书籍详情(EBookDetail)
 */
public class BookInfoJson {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private MyBookInfo ebook;

		public MyBookInfo getEbook() {
			return ebook;
		}
	}
}
