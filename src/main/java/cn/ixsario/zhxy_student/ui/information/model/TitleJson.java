/*
 * Parsed reply listing the information columns. It holds a result code and a types list giving
 * each column's code and name. CustomViewPagerAdapter makes one tab and one page per entry and
 * passes the code to the page.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.util.List;

/**
 * 资讯栏目
 */
public class TitleJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<TypesEntity> types;

		public List<TypesEntity> getTypes() {
			return types;
		}

		public static class TypesEntity {
			/** 栏目编号 */
			private String code;
			/** 栏目名称 */
			private String name;

			public String getCode() {
				return code;
			}

			public String getName() {
				return name;
			}
		}
	}
}
