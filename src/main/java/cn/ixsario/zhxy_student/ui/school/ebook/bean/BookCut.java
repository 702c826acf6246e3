/*
 * Holds one book's name, author, code, file path and chapters. Chapter names are kept in a list
 * and chapter paths in a separate array, and each is set on its own. addChapter and getChapterName
 * work on the stored list directly, so setChapterList must first be given a non-null list.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

import java.util.List;

public class BookCut {
	private String bookname;
	private String author;
	private List<String> chapterList;
	private String[] chapterPaths;
	private String code;
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}

	public List<String> getChapterList() {
		return chapterList;
	}
	/**
	 * Throws IndexOutOfBoundsException when order is outside 0 to size minus 1.
	 */
	public String getChapterName(int order){
		return chapterList.get(order);
	}
	public String[] getChapterPaths() {
		return chapterPaths;
	}
	public void setChapterPaths(String[] chapterPaths) {
		this.chapterPaths = chapterPaths;
	}
	public void setChapterList(List<String> chapterList) {
		this.chapterList = chapterList;
	}
	public void addChapter(String chapterName){
		chapterList.add(chapterName);
	}
	private String BookPath;
	
	public String getBookPath() {
		return BookPath;
	}
	public void setBookPath(String bookPath) {
		this.BookPath = bookPath;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
}
