/*
 * Reads single chapters of the book passed to setBook and records reading progress. All state is
 * static and shared, so setBook must run before getChapter, and a later setBook replaces the book
 * for every caller.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.util;

import android.content.Context;
import android.text.TextUtils;

import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Book;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Chapter;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOHelper {

	private static String parentPath;
	private static Book book;
	private static EbookIndexed ebookIndexed;
	private static EbookIndexedDB eudb;
	/**
	 * parentPath comes from the Book's stored folder, to which the chapter file names are
	 * relative.
	 */
	public static void setBook(Book book,EbookIndexed ebookIndexed,Context context){
		IOHelper.book = book;
		IOHelper.parentPath = book.getBookPath();
		IOHelper.ebookIndexed = ebookIndexed;
		eudb = EbookIndexedDB.getInstance(context);
	}
	/**
	 * 读取指定序号的章节，并记录阅读进度
	 * @param order
	 */
	public static Chapter getChapter(int order){
		Chapter chapter = null;
		// An out-of-range order, or a failed read, returns null and records no progress.
		if (order >= 0 && order < book.getChapterPaths().length) {
			StringBuffer strBuffer = new StringBuffer();
			try {
				String path =  parentPath+"/"+book.getChapterPaths()[order];
				System.out.println(path);
				InputStream inputStream = new FileInputStream(
						new File(path));
				String code = null;
				// Falls back to GBK when the book has no stored charset.
				if (TextUtils.isEmpty(book.getCode())) {
					code = "GBK";
				}else {
					code = book.getCode();
				}
				InputStreamReader isr = new InputStreamReader(inputStream, code);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					strBuffer.append(line + '\n');
				}
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
				return chapter;
			}
			// Reached only after the whole file was read; the chapter is built, and its order is
			// saved for this book's database ID through onRead.
			chapter = new Chapter();
			chapter.setOrder(order);
			chapter.setTitle(book.getChapterName(order));
			chapter.setContent(strBuffer.toString());
			//存储此时的章节 到 数据库
			eudb.onRead(ebookIndexed.get_ID(), order,0);
		}
		return chapter;		 
	}
	
}
