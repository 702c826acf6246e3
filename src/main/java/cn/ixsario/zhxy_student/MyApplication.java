/*
 * Application entry point that sets up Umeng push and, outside the TCMS service process, the
 * Alibaba IM SDK, its UI customization advice and the global Universal Image Loader. Static fields
 * hold the IM kit, IM core, context, instance and push agent so other classes can reach them
 * without a Context. Push registration ends in a callback that posts to the main-thread handler,
 * which stores the device token and routes push messages to MyPushIntentService. IM login and
 * logout go through the kit's login service. A listener on the IM core reacts to a forced
 * disconnect by broadcasting the new state and reopening LoginActivity.
 */
package cn.ixsario.zhxy_student;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ixsario.zhxy_student.albc.ChattingCustomAdviceSample;
import cn.ixsario.zhxy_student.albc.ChattingOperationCustomSample;
import cn.ixsario.zhxy_student.albc.ConversationListUICustomSample;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.service.MyPushIntentService;
import cn.ixsario.zhxy_student.ui.activity.LoginActivity;
import cn.ixsario.zhxy_student.util.ServerImageDownloader;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.wxlib.util.SysUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	private static Context sContext;

	public static boolean isLoad=true;

	public static boolean isRefresh=false;

	public static YWIMKit mIMKit;

	// IM SDK
	public static YWIMCore imCore;

	public static String userId;
	public static DisplayImageOptions options;
	static {
		// Shared display options: images are cached in memory and on disk, and the same drawable
		// is shown while loading and after a failure.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(
						R.drawable.load_ading)
				.showImageOnFail(R.drawable.load_ading)
				.cacheInMemory(true).build();
	}


	/**
	 * Stays null until onCreate reaches its assignment, and stays null in the TCMS service process
	 * because onCreate returns before that point.
	 */
	public static MyApplication instance;
    public static PushAgent mPushAgent;
	public YWIMKit getIMKit() {
		return mIMKit;
	}

	public void setIMKit(YWIMKit imkit) {
		mIMKit = imkit;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Registers this application with SysUtil, caches the application context and returns true
	 * when running in the TCMS service process, where IM setup must be skipped.
	 */
	private boolean mustRunFirstInsideApplicationOnCreate() {
		SysUtil.setApplication(this);
		sContext = getApplicationContext();
		if (SysUtil.isTCMSServiceProcess(sContext)) {
			return true;
		}
		return false;
	}

	public static YWIMCore getImCore() {
		return imCore;
	}
	@Override
	public void onCreate() {
		sContext = getApplicationContext();
		// Push setup runs before the TCMS process check, so it happens in every process. It can
		// run before the field initializers are needed because instance fields, including handler
		// and mRegisterCallback, are already set when the constructor finishes.
		umengInit();
		super.onCreate();
		SysUtil.setApplication(this);

		if (SysUtil.isTCMSServiceProcess(this)) {
			return;
		}
		// 初始化IMSDK
		YWAPI.init(this,"23345429");
		// The rest of onCreate depends on this kit: advice binding, imCore and the connection
		// listener all use it.
		mIMKit = YWAPI.getIMKitInstance();
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT , ChattingCustomAdviceSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT , ChattingOperationCustomSample.class);


		// Disk cache is limited to 10 * 1024 * 1024 bytes (10 MiB) and 100 files, named by MD5 of
		// the URI. LIFO loads the most recently requested images first, and threads run at
		// NORM_PRIORITY - 2, which is 3.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
				.diskCacheSize(10 * 1024 * 1024).threadPriority(Thread.NORM_PRIORITY - 2)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100)
				.imageDownloader(new ServerImageDownloader(this))
				.build();
		ImageLoader.getInstance().init(configuration);
		instance = this;
		imCore = mIMKit.getIMCore();

		addConnectionListener();

	}
	public static Context getContext() {
		return sContext;
	}

	/**
	 * Broadcasts the state's int value under the "state" extra through LocalBroadcastManager, so
	 * only receivers inside this app, such as those listening for
	 * LoginActivity.AUTO_LOGIN_STATE_ACTION, see it.
	 */
	private void sendAutoLoginState(YWLoginState loginState) {
		Intent intent = new Intent(LoginActivity.AUTO_LOGIN_STATE_ACTION);
		intent.putExtra("state", loginState.getValue());
		LocalBroadcastManager.getInstance(YWChannel.getApplication())
				.sendBroadcast(intent);
	}
	/**
	 * Does nothing, and never calls the callback, when mIMKit is null.
	 */
	public void loginIM(String userId,String password,String appKey,IWxCallback callback){
		if(null != mIMKit) {
			//创建登录参数（userid,password）
			//PWD方式登录
			YWLoginParam loginParam;
			loginParam = YWLoginParam.createLoginParam(userId, password);
			//设置服务器类型和密码类型
			if (TextUtils.isEmpty(appKey) || appKey.equals("cntaobao") || appKey.equals("cnhhupan")) {
				loginParam.setServerType(0);
				loginParam.setPwdType(YWPwdType.pwd);
			}
			//调用SDK的登录
			IYWLoginService mLoginService = mIMKit.getLoginService();
			mLoginService.login(loginParam, callback);

		}
	}
	private class YWConnectionListenerImpl implements IYWConnectionListener {

		@Override
		public void onDisconnect(int code, final String info) {
			// 被踢下线的回调
			if (code == -3) {
				sendAutoLoginState(YWLoginState.disconnect);
				setAutoLoginState(YWLoginState.disconnect);
				Toast.makeText(getContext(), "您的账号在另一台Android手机登录", Toast.LENGTH_LONG).show();
				YWLog.i("LoginSampleHelper", "被踢下线");
				Intent intent = new Intent(getContext(), LoginActivity.class);
				// NEW_TASK is needed because the activity is started from the application context
				// rather than from an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);

			}

		}

		@Override
		public void onReConnected() {

		}

		@Override
		public void onReConnecting() {

		}

	}

	private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
	private void addConnectionListener(){
		if(mIMKit != null){
			YWIMCore imCore = mIMKit.getIMCore();
			// Removing before adding keeps the listener from being registered twice if this method
			// runs again.
			imCore.removeConnectionListener(mYWConnectionListenerImpl);
			imCore.addConnectionListener(mYWConnectionListenerImpl);
		}

	}

	private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<Map<YWTribe, YWTribeMember>>();
	/**
	 * Starts as idle; in the shown code, it is only written by setAutoLoginState.
	 */
	private YWLoginState mAutoLoginState = YWLoginState.idle;
	/**
	 * 修改自动登录的状态
	 *
	 */
	public void setAutoLoginState(YWLoginState state) {
		mAutoLoginState = state;
	}

	/**
	 * 退出登录
	 */
	public void logoutIM(){
		if(mIMKit != null) {
			IYWLoginService mLoginService = mIMKit.getLoginService();
			// All three callback methods are empty, so the outcome of logout is not reported to
			// callers.
			mLoginService.logout(new IWxCallback() {

				@Override
				public void onSuccess(Object... result) {


				}

				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onError(int code, String info) {

				}
			});
		}

	}
	/**
	 * Created during construction on the main thread, so runnables posted to it run on the main
	 * thread.
	 */
	public Handler handler=new Handler();

	/**
	 * 初始化友盟推送
	 * 包括:	1.获取device_token
	 *      2.设置消息的处理机制
	 */
	public void umengInit(){
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setNotificationPlaySound(1);
		mPushAgent.onAppStart();
		// The enable result arrives later in mRegisterCallback; the registrationId argument is
		// ignored there, and updateStatus reads the id from the agent.
		mPushAgent.enable(mRegisterCallback);
	}

	public   IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback(){

		@Override
		public void onRegistered(String registrationId) {

			handler.post(new Runnable() {

				@Override
				public void run() {
					updateStatus();
				}
			});

		}

	};

	private final String TAG = MyApplication.class.getSimpleName();
	private void updateStatus() {
		copyToClipBoard();
		String device_token=mPushAgent.getRegistrationId();
		mPushAgent.setDebugMode(true);
		// Saves the token under "device_token" through SPManager so other code can read it later.
		SPManager.saveString(this, "device_token",device_token);

		Log.e(TAG, "=============================" + mPushAgent.getRegistrationId());
		// Incoming push messages are handed to MyPushIntentService instead of the default
		// handling.
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		mPushAgent.getMessageHandler();
	}


	/**
	 * 复制token到ClickBoard中
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipBoard() {
		// Uses the android.content.ClipboardManager API from HONEYCOMB, so older devices skip the
		// copy; an empty token is also not copied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			String deviceToken = mPushAgent.getRegistrationId();
			if (!TextUtils.isEmpty(deviceToken)) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(deviceToken);
			}
		}
	}

}
