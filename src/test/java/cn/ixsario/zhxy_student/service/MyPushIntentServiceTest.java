/*
 * Robolectric tests for push messages. A message goes in through PushAgent, App.runService runs
 * the service it started, and the test reads the posted notification and fires its content intent.
 * The first test checks that the custom and customValue fields become the notification's title and
 * text, and that a tap starts SplashActivity with them in the FLAG bundle. The second test fakes a
 * running task whose top activity is MainActivity and checks that a tap then starts nothing.
 */
package cn.ixsario.zhxy_student.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.PushAgent;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        App.pass(0); // MyApplication registers the push service once the device is registered
    }

    /** A push message arrives and is shown; returns the notification. */
    private Notification push(String custom, String customValue) throws Exception {
        PushAgent.getInstance(app).deliverMessage(Map.of("custom", custom, "customValue", customValue));
        // runService returns false when no service was started, so this asserts that the push
        // actually started one.
        assertTrue(App.runService());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, since each test pushes exactly one message.
        return shadowOf(nm).getAllNotifications().get(0);
    }

    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Idling the main looper lets any activity start caused by the tap be recorded before the
        // test checks for it.
        App.pass(0);
    }

    @Test
    public void pushShowsNotificationWhoseTapStartsTheAppWithItsExtras() throws Exception {
        Notification n = push("放假通知", "明天放假一天");
        assertEquals("放假通知", shadowOf(n).getContentTitle());
        assertEquals("明天放假一天", shadowOf(n).getContentText());

        tap(n);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        Bundle flag = started.getBundleExtra("FLAG");
        assertEquals("放假通知", flag.getString("custom"));
        assertEquals("明天放假一天", flag.getString("customValue"));
    }

    @Test
    public void tapWhileTheAppRunsStartsNothing() throws Exception {
        Notification n = push("放假通知", "明天放假一天");
        // A task whose top and base activity are MainActivity makes the app look as if it is
        // already running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        tap(n);
        // Null means the tap started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
