// Stand-in for Umeng push (com.umeng.message), not served by any registry: registers this device and hands messages to the app's service.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
