/*
 * Parsed list of books. toBooklist turns shelf entries into the same EbooksBean form, so a single
 * list view can show either source.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 书城的书籍列表(getEBookList)，书架也用它显示
 */
public class BookListJson {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<EbooksBean> ebooks;

		public List<EbooksBean> getEbooks() {
			return ebooks;
		}

		/**
		 * 书架上的书转为列表项
		 */
		public static List<EbooksBean> toBooklist(ArrayList<EbookIndexed> ebookIndexeds) {
			List<EbooksBean> books = new ArrayList<EbooksBean>();
			for (EbookIndexed ebookIndexed : ebookIndexeds) {
				EbooksBean book = new EbooksBean();
				// Maps the shelf entry's web id, name and icon URL onto id, name and backImg. The
				// output has one item per entry in input order, and an empty input yields an empty
				// list.
				book.id = ebookIndexed.geteI_WebID();
				book.name = ebookIndexed.geteI_Name();
				book.backImg = ebookIndexed.geteI_IconUrl();
				books.add(book);
			}
			return books;
		}

		/**
		 * Serializable, so an item can be put into an Intent or a Bundle.
		 */
		public static class EbooksBean implements Serializable {

			private String id;
			private String name;
			private String backImg;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getBackImg() {
				return backImg;
			}
		}
	}
}
