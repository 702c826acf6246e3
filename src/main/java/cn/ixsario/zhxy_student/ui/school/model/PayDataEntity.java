/*
 * Holds a year and month label pair for choosing a pay month. Both are set once in the constructor
 * and cannot change afterwards, and month keeps its text form such as "3月".
 */
package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 工资查询的一个月份标签：年份和"N月"
 */
public class PayDataEntity {

	private String year;
	private String month;

	public PayDataEntity(String year, String month) {
		this.year = year;
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}
}
