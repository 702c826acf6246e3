// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim;

public class YWIMKit {
    private final YWIMCore core = new YWIMCore();

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core.loginService;
    }
}
