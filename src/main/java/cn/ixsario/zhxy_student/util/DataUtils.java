/*
 * Builds picture URLs from semicolon-separated names under a fixed base, and turns two times into
 * short Chinese elapsed-time labels. getOffsetDays takes strings in yyyy-MM-dd HH:mm and
 * getLeaveDay takes Date objects. Both split the millisecond difference into days, hours and
 * minutes using the shared nd constant, then round up to a single unit. Parse errors or other
 * exceptions yield "0".
 */
package cn.ixsario.zhxy_student.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataUtils {
	/**
	 * @Title: getQiNiuPicPath
	 * @Description: 获取七牛服务器的图片路径
	 * @param photos 以分号分隔的图片名
	 * @return List<String> 返回类型
	 */
	public static List<String> getQiNiuPicPath(String photos) {
		List<String> photoList = new ArrayList<String>();
		if (photos != null) {
			// String.split drops trailing empty items, so "a;b;" gives a and b, while "a;;b" stops
			// at the empty middle item and yields only a. An empty string yields an empty list.
			String[] photoStrs = photos.split(";");
			for (String item : photoStrs) {
				if (!TextUtils.isEmpty(item)) {
					photoList.add("http://cdn.example/"
							+ item);
				} else {
					return photoList;
				}
			}
		}
		return photoList;
	}
	/**
	 * Same result as getQiNiuPicPath, typed as ArrayList.
	 */
	public static ArrayList<String> getQiNiuPicPath1(String photos) {
		ArrayList<String> photoList = new ArrayList<String>();
		if (photos != null) {
			String[] photoStrs = photos.split(";");
			for (String item : photoStrs) {
				if (!TextUtils.isEmpty(item)) {
					photoList.add("http://cdn.example/"
							+ item);
				} else {
					return photoList;
				}
			}
		}
		return photoList;
	}
	public static String getOffsetDays(String startDate,String endDate){
		String time = "0";
		if(startDate==null||endDate==null){
			return time;
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date s = df.parse(startDate);
			Date e = df.parse(endDate);			
			long nh = 1000 * 60 * 60; // 一小时的毫秒数
			long nmin = 1000 * 60; // 一分钟的毫秒数
			// 获得两个时间的毫秒时间差异
			long diff = s.getTime() - e.getTime();
			// diff is start minus end, so start should be the later time. A small negative
			// difference such as -90 minutes gives hour -1 and min -30, which rounds to zero and
			// shows 刚刚.
			long day = diff / nd; // 计算差多少天
			long hour = (diff - nd * day) / nh; // 计算差多少小时
			long min = (diff - nd * day - nh * hour) / nmin; // 计算差多少分钟
			// 不足整单位时向上取整
			if (day != 0) {
				if(hour!=0||min!=0){
					day++;
					hour=0;
					min=0;
				}
			} else if (hour != 0) {
				if(min!=0){
					hour++;
					min=0;
				}
			} else {
				if(min==0){
					min=1;
				}
				if(min<0){
					min=0;
				}
			}
			String data = (day == 0 ? "" : day + "天")
					+ (hour == 0 ? "" : hour + "小时")
					+ (min == 0 ? "" : min + "分钟");
			time = data.equals("") ? "刚刚" : data + "前";
			
		} catch (Exception ex) {
			ex.printStackTrace();
			time = "0";
		}
		return time;
	}
	/**
	 * @param currentTime
	 * @return
	 * 毫秒时间转为指定格式的String类型
	 */
	private static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static String getTimeByCurrentTime(long currentTime) {
		// Formats in the default time zone.
		SimpleDateFormat sdf=new SimpleDateFormat(DATE_PATTERN);
		return sdf.format(new Date(currentTime));
	}

	// 1天=24*60*60*1000=86400000
	private static long nd = 1000 * 24 * 60 * 60;

	public static String getLeaveDay(Date startDate, Date endDate) {
		String time = "0";
		if(startDate==null){
			return time;
		}
		if(endDate==null){
			return time;
		}
		if (startDate != null && endDate != null) {
			try {
				long nh = 1000 * 60 * 60; // 一小时的毫秒数
				long nmin = 1000 * 60; // 一分钟的毫秒数
				// 获得两个时间的毫秒时间差异
				long diff = endDate.getTime() - startDate.getTime();
				// A non-positive span returns "0". Otherwise rounding matches getOffsetDays
				// without the 前 suffix, so 90 minutes gives 2小时.
				if(diff<=0){
					return time;
				}
				long day = diff / nd; // 计算差多少天
				long hour = (diff - nd * day) / nh; // 计算差多少小时
				long min = (diff - nd * day - nh * hour) / nmin; // 计算差多少分钟
				// 判断两个离请假天数
				if (day != 0) {
					if (hour == 0 && min == 0) {
						time = day + "天";
					} else {
						day++;
						time = day + "天";
					}
				} else if (hour != 0) {
					if (min == 0) {
						time = hour + "小时";
					} else {
						hour++;
						time = hour + "小时";
					}
				} else {
					if (min == 0) {
						min = 1;
					}
					// 判断两个离请假时间不能小于0
					if (min < 0) {
						min = 0;
					}
					time = min + "分钟";
				}
				if (time.equals("")) {
					time = "1天";
				}
			} catch (Exception e) {
				e.printStackTrace();
				time = "0";
			}

		}
		return time;
	}

}
