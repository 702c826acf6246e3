/*
 * Reports whether an active network is connected. A missing ConnectivityManager and having no
 * active network both count as offline, and isNetworkAvailable returns the same result as
 * isNetWork.
 */
package cn.ixsario.zhxy_student.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetWork(context);
	}
}
