/*
 * Static helpers that read and write strings and ints in one private SharedPreferences file named
 * by NAME. Each write uses commit(), which saves synchronously; its boolean result is ignored.
 */
package cn.ixsario.zhxy_student.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息(SharedPreferences)
 */
public class SPManager {

	private static final String NAME = "zhxy_student";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static void saveInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}
}
