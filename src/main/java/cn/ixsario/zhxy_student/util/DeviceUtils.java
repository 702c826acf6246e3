package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备工具：输入法、尺寸换算
 */
public class DeviceUtils {

	/**
	 * 收起输入法
	 */
	public static void hideInputFrom(Activity activity) {
		View focus = activity.getCurrentFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (focus != null && manager != null) {
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
