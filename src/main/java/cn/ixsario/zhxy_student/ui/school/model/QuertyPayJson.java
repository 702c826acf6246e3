/*
 * Holds one month's pay items: data wraps a list in which each entry pairs an item name with its
 * money amount. The amount is kept as a string.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 工资查询(ansalarylist)：一个月的工资项
 */
public class QuertyPayJson {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<ListEntity> list;

		public List<ListEntity> getList() {
			return list;
		}

		public static class ListEntity {
			private String name;
			private String money;

			public String getName() {
				return name;
			}

			public String getMoney() {
				return money;
			}
		}
	}
}
