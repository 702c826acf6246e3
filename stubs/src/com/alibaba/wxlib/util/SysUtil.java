// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    public static void setApplication(Application application) {
    }

    /** This stand-in runs no separate push-service process. */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
