// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    final IYWLoginService loginService = new IYWLoginService();
    private final List<IYWConnectionListener> listeners = new ArrayList<IYWConnectionListener>();

    public void addConnectionListener(IYWConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        listeners.remove(listener);
    }

    /** The chat server drops this connection (code -3: the account logged in on another phone). */
    public void disconnect(int code, String info) {
        loginService.loginId = null;
        for (IYWConnectionListener listener : new ArrayList<IYWConnectionListener>(listeners)) {
            listener.onDisconnect(code, info);
        }
    }
}
