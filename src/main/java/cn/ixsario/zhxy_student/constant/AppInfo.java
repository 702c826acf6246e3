/*
 * Returns the Settings.Secure ANDROID_ID, read through the application context from
 * MyApplication.getContext(), as a device identifier.
 */
package cn.ixsario.zhxy_student.constant;

import android.provider.Settings;

import cn.ixsario.zhxy_student.MyApplication;

/**
 * 应用信息
 */
public class AppInfo {

	/**
	 * 本机的设备号(没有token时使用)
	 */
	public static String deviceID() {
		return Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
