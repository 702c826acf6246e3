/*
 * Static wrapper that answers a connectivity query by delegating to NetWorkUtil.isNetWork.
 */
package cn.ixsario.zhxy_student.util;

import android.content.Context;

public class NetWorkUtils {

	/**
	 * 是否连接网络
	 */
	public static boolean isConnected(Context context) {
		return NetWorkUtil.isNetWork(context);
	}
}
