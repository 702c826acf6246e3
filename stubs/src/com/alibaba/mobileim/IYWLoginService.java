// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    String loginId;

    public void login(final YWLoginParam param, final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(0);// the login has begun
                if (param.userId == null || param.userId.isEmpty()) {
                    callback.onError(-1, "empty user id");
                    return;
                }
                loginId = param.userId;
                callback.onSuccess();
            }
        });
    }

    public void logout(IWxCallback callback) {
        loginId = null;
        callback.onSuccess();
    }

    /** The chat account logged in now, or null. */
    public String getLoginUserId() {
        return loginId;
    }
}
