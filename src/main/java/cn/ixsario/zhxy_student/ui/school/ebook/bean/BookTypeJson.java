/*
 * Parsed reply listing book categories, each with a display name and a code. No result code is
 * modeled.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

import java.util.List;

/**
 * 书籍分类(getEBookTypeList)
 */
public class BookTypeJson {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private List<TypesBean> types;

		public List<TypesBean> getTypes() {
			return types;
		}

		public static class TypesBean {

			private String name;
			private String code;

			public String getName() {
				return name;
			}

			public String getCode() {
				return code;
			}
		}
	}
}
