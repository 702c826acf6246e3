/*
 * Two static helpers. One relaunches this app through its own launcher intent, carrying a title
 * and content. The other scans running tasks to decide whether a given package owns both the top
 * and the base activity of any task.
 */
package cn.ixsario.zhxy_student.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * @ClassName: SystemUtils 
 * @Description: 系统工具类
 */
public class SystemUtils {
	
	/**
	 * 启动应用
	 * @param context
	 * @param customValue 内容
	 * @param custom 标题
	 */
	public static void startAPP(Context context ,String customValue ,String custom) {
		  Intent launchIntent = context.getPackageManager()
		  .getLaunchIntentForPackage("cn.ixsario.zhxy_student");
		  // NEW_TASK is required when starting from a non-Activity context; RESET_TASK_IF_NEEDED
		  // brings an existing task to the front.
		  launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		  Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		  Bundle args = new Bundle();
		  args.putString("custom", custom);
		  args.putString("customValue", customValue);
		  // Both strings travel inside one Bundle under the key "FLAG", so the receiver reads that
		  // bundle first and then "custom" and "customValue".
		  launchIntent.putExtra("FLAG", args);
		  context.startActivity(launchIntent);
	}
	/*
	 * @Title: isRunningApp
	 * @Description: 判断当前应用程序处于运行状态 
	 * @param context
	 * @param packageName
	 * @return boolean    返回类型
	 */
	 public static boolean isRunningApp(Context context, String packageName) {
			
		 	boolean isAppRunning = false;
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// At most 100 tasks are returned, and only those are checked.
			List<RunningTaskInfo> list = am.getRunningTasks(100);
			for (RunningTaskInfo info : list) {
				// Both ends of the task must belong to the package, so a foreign task merely
				// showing one of its screens on top does not count.
				if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) {
					isAppRunning = true;
					break;
				}
			}
			return isAppRunning;
			
	}
  
}
