/*
 * Receives a broadcast and, unless the app's own package is reported running, hands the intent's
 * two string extras to SystemUtils.startAPP.
 */
package cn.ixsario.zhxy_student.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixsario.zhxy_student.util.SystemUtils;

public class StartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String custom = intent.getStringExtra("custom");
		String customValue = intent.getStringExtra("customValue");
			if (!SystemUtils.isRunningApp(context, "cn.ixsario.zhxy_student")) {
				// The argument order is customValue, then custom.
				SystemUtils.startAPP(context, customValue, custom);
			}
	}

}
