package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开界面
 */
public class StartActivityUtils {

	public static void jumFragment(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * @param finish 打开后是否关闭当前界面
	 */
	public static void jump(Activity activity, Class<?> cls, boolean finish) {
		activity.startActivity(new Intent(activity, cls));
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * 打开一篇文章：标题title，内容article
	 */
	public static void jumpFragment(Activity activity, Class<?> cls, String title, String article) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("title", title);
		intent.putExtra("article", article);
		activity.startActivity(intent);
	}
}
