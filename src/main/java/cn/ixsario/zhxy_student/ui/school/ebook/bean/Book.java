/*
 * Holds the single book being read, created lazily by getInstance on the first call. setBook
 * copies six fields from another Book into this instance instead of replacing it, so any code
 * holding the instance sees the change. clear copies those fields from a fresh Book.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

/**
 * 正在阅读的书(bookStr.js读出，字段同BookCut)，全程序一份
 */
public class Book extends BookCut {

	private static Book book;

	public static Book getInstance() {
		if (book == null) {
			book = new Book();
		}
		return book;
	}

	public void setBook(Book other) {
		setBookname(other.getBookname());
		setAuthor(other.getAuthor());
		setChapterList(other.getChapterList());
		setChapterPaths(other.getChapterPaths());
		setBookPath(other.getBookPath());
		setCode(other.getCode());
	}

	public void clear() {
		setBook(new Book());
	}
}
