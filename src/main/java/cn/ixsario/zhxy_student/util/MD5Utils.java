/*
 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone; for example, 0 gives
 * 1970-01-01 under UTC.
 */
package cn.ixsario.zhxy_student.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式
 */
public class MD5Utils {

	/**
	 * 毫秒时间 → yyyy-MM-dd
	 */
	public static String refFormatNowDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
