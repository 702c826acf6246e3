package cn.ixsario.zhxy_student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.PushAgent;

import cn.ixsario.zhxy_student.ui.activity.LoginActivity;
import cn.ixsario.zhxy_student.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Starts the app as Android would, under Robolectric, against the school server replacement, and prints
 * each screen it reaches. With -Dphone and -Dpassword it logs in on the login screen. With -Dcustom (and
 * -DcustomValue) a push message arrives first and the app is started by tapping its notification.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("school server replacement at " + App.server().origin());
        // Without -Dcustom the app starts at SplashActivity, the way it starts from the launcher.
        String custom = System.getProperty("custom");
        Activity screen = custom == null ? Robolectric.buildActivity(SplashActivity.class).setup().get()
                : fromPush(custom, System.getProperty("customValue", ""));
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        // Each round prints the screen and waits for it to finish. next is null when a screen
        // finished without starting another, which ends the loop.
        while (screen != null) {
            System.out.println(App.screen(screen));
            // Logs in only when both phone and password are given; otherwise the login screen
            // waits and times out.
            if (screen instanceof LoginActivity && phone != null && password != null) {
                App.type(screen, R.id.et_user, phone);
                App.type(screen, R.id.et_password, password);
                System.out.println("login as " + phone);
                App.click(screen, R.id.btn_login);
            }
            Activity current = screen;
            try {
                App.until(current::isFinishing);
            } catch (AssertionError stays) {
                String toast = App.toast();
                System.out.println(toast == null ? "(stays on this screen)" : "toast: " + toast);
                return;
            }
            screen = App.next(current);
        }
    }

    /** A push message arrives while the app is not running: prints its notification, taps it, opens what that starts. */
    private static Activity fromPush(String custom, String customValue) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets MyApplication register the push service before the message arrives.
        App.pass(0);
        PushAgent.getInstance(app).deliverMessage(Map.of("custom", custom, "customValue", customValue));
        // The push service builds the notification when it runs.
        App.runService();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric gives each run a fresh application, so the first notification is this
        // message's.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        System.out.println("push notification: " + shadowOf(n).getContentTitle() + " | " + shadowOf(n).getContentText() + " (tapped)");
        // Sending the content intent is what a tap on the notification does.
        n.contentIntent.send();
        // Lets the start caused by the tap be recorded before it is read.
        App.pass(0);
        Intent start = shadowOf(app).getNextStartedActivity();
        Bundle flag = start.getBundleExtra("FLAG");
        System.out.println("started with FLAG custom=" + flag.getString("custom") + " customValue=" + flag.getString("customValue"));
        return App.open(start);
    }
}
