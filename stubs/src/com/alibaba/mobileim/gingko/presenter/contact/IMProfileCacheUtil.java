// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.gingko.presenter.contact;

/** The SDK's cache of contact profiles (nick, avatar). This stand-in fetches no profiles, so there is nothing to clear. */
public class IMProfileCacheUtil {
    private static final IMProfileCacheUtil INSTANCE = new IMProfileCacheUtil();

    public static IMProfileCacheUtil getsInstance() {
        return INSTANCE;
    }

    public void clearAllCache() {
    }
}
