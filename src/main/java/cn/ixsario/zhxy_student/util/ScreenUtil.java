/*
 * Pixel helpers: screen width from the activity's default display, and dp-to-px rounding to
 * nearest, e.g. 10dp at density 2.75 gives 27.5 + 0.5, cast to 28.
 */
package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
