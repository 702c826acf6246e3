/*
 * Parses a "yyyy-MM" month string into a Date at the start of that month, for example "2020-03"
 * becomes the first of March. It returns null when the text does not parse.
 */
package cn.ixsario.zhxy_student.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 月份(yyyy-MM)转为日期
	 */
	public static Date stringToDate(String month) {
		try {
			return new SimpleDateFormat("yyyy-MM").parse(month);
		} catch (ParseException e) {
			return null;
		}
	}
}
