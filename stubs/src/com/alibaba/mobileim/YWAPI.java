// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    private static YWIMKit kit;

    public static void init(Application application, String appKey) {
        YWChannel.application = application;
        kit = new YWIMKit();
    }

    public static YWIMKit getIMKitInstance() {
        return kit;
    }
}
