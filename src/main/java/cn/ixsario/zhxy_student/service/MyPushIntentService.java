/*
 * Turns each push message into a system notification whose title and text are the message's custom
 * and customValue extras. Tapping the notification broadcasts the same two extras to
 * StartReceiver.
 */
package cn.ixsario.zhxy_student.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.UmengBaseIntentService;

import cn.ixsario.zhxy_student.BroadcastReceiver.StartReceiver;

/**
 * 友盟推送消息的处理
 */
public class MyPushIntentService extends UmengBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
		String custom = intent.getStringExtra("custom");
		String customValue = intent.getStringExtra("customValue");
		// 点击通知时发给StartReceiver
		Intent start = new Intent(context, StartReceiver.class);
		start.putExtra("custom", custom);
		start.putExtra("customValue", customValue);
		// The current time in milliseconds, cut to int, is both the PendingIntent request code and
		// the notification id. Each message therefore gets its own notification and intent instead
		// of replacing the previous one.
		int id = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, start,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Android O and later need a channel. Creating the channel with the same id on each
		// message keeps a single channel rather than adding new ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(custom)
				.setContentText(customValue)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		// Posting under the same id that the PendingIntent uses ties this notification to its own
		// extras.
		manager.notify(id, builder.build());
	}
}
