/*
 * Shows the splash layout, then after a one-second delay picks the next screen. Without a network
 * connection, or without a stored token, it opens LoginActivity. Otherwise it calls
 * MyApplication.loginIM with the saved "BCID" and "pwd" values and opens MainActivity at once,
 * without waiting for that call's callbacks, which are all empty. In every branch the splash
 * screen finishes itself.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.util.NetWorkUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 描述:欢迎界面
 */

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    /**
     * Bound to the looper of the thread that runs initView, so the delayed routing runs on that
     * same thread.
     */
    private Handler handler;
    /**
     * True when no non-empty token is stored, and read once before the delay starts.
     */
    private boolean firstApp = false;
    private boolean logined = false;

    /**
     * Delay in milliseconds before routing.
     */
    private final static long WAIT_TIME = 1000;

    @Override
    public void initView() {

        handler = new Handler(Looper.myLooper());
        firstApp = isFirstApp();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetWorkUtils.isConnected(SplashActivity.this)) {
                    if (firstApp) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // 已登录过:用保存的账号登录百川
                        MyApplication.getInstance().loginIM(SPManager.getString(SplashActivity.this, "BCID", ""),
                                SPManager.getString(SplashActivity.this, "pwd", ""), "23345429", new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... result) {
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onError(int errCode, String description) {
                                    }
                                });
                        // Started right after loginIM returns, so MainActivity opens whether or
                        // not that login later succeeds.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    // Offline always leads to login, even when a token is stored.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }, WAIT_TIME);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * True when the stored token is null or equals the empty default.
     */
    private boolean isFirstApp() {
        return SPManager.getString(this, "token", "") == null || SPManager.getString(this, "token", "").equals("");
    }
}
