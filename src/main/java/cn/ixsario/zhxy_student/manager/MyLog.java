/*
 * Thin wrapper that forwards debug messages to android.util.Log.d.
 */
package cn.ixsario.zhxy_student.manager;

import android.util.Log;

public class MyLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
