/*
 * Mutable chapter value with order, title and content. ViewBookActivity shows the title in its
 * title bar and the content in its text view after IOHelper.getChapter returns one.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

/**
 * 一章：序号、标题和正文
 */
public class Chapter {

	private int order;
	private String title;
	private String content;

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
