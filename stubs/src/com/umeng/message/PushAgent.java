// Stand-in for Umeng push (com.umeng.message), not served by any registry: registers this device and hands messages to the app's service.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private String registrationId;
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void onAppStart() {
    }

    /** Registers this device: the id is made here, on this machine. */
    public void enable(IUmengRegisterCallback callback) {
        registrationId = UUID.randomUUID().toString().replace("-", "");
        if (callback != null) {
            callback.onRegistered(registrationId);
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    /**
     * A push message arrives: starts the registered service with the message's key-values as extras.
     * Only a test or the start command calls this; the stand-in makes no messages of its own.
     */
    public void deliverMessage(Map<String, String> message) {
        if (pushIntentServiceClass == null) {
            return;
        }
        Intent intent = new Intent(context, pushIntentServiceClass);
        for (Map.Entry<String, String> e : message.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        context.startService(intent);
    }

    public Object getMessageHandler() {
        return null;
    }
}
