// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim;

import android.app.Application;

public class YWChannel {
    static Application application;

    public static Application getApplication() {
        return application;
    }
}
