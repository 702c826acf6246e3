/*
 * Provides two device helpers: hiding the soft keyboard through the focused view's window token,
 * and converting dp to pixels with the display density.
 */
package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备相关：软键盘、尺寸换算
 */
public class DeviceUtils {

	/**
	 * 隐藏当前界面的软键盘
	 */
	public static void hideInputFrom(Activity activity) {
		View view = activity.getCurrentFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so in that case nothing is
		// hidden.
		if (view != null && manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
