package cn.ixsario.zhxy_student.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

/**
 * 友盟推送消息的处理
 */
public class MyPushIntentService extends UmengBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
	}
}
