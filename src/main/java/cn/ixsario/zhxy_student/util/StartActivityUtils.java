/*
 * Static helpers that start an activity by class. One starts it plainly from a Context, one can
 * also finish the calling activity, and one adds title and article string extras.
 */
package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开界面
 */
public class StartActivityUtils {

	/**
	 * 打开界面，isFinish为true时关闭当前界面
	 */
	public static void jump(Activity activity, Class<?> cls, boolean isFinish) {
		activity.startActivity(new Intent(activity, cls));
		// finish runs after startActivity, so the new screen opens and the caller leaves the back
		// stack.
		if (isFinish) {
			activity.finish();
		}
	}

	public static void jumpFragment(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * 打开文章页：标题(title)和文章地址(article)
	 */
	public static void jumpFragment(Activity activity, Class<?> cls, String title, String article) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("title", title);
		intent.putExtra("article", article);
		activity.startActivity(intent);
	}
}
