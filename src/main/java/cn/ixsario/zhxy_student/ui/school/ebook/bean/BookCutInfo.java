/*
 * Two parallel lists filled after splitting a text file. Index i in chapterName names the text at
 * index i in chapter, so both lists must grow together.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入的txt切分后的各章：章名和正文
 */
public class BookCutInfo {

	private List<String> chapterName = new ArrayList<String>();
	private List<String> chapter = new ArrayList<String>();

	public List<String> getChapterName() {
		return chapterName;
	}

	public List<String> getChapter() {
		return chapter;
	}
}
