package cn.ixsario.zhxy_student;

import android.app.Activity;

import cn.ixsario.zhxy_student.ui.activity.LoginActivity;
import cn.ixsario.zhxy_student.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, under Robolectric, against the school server replacement, and prints
 * each screen it reaches. With -Dphone and -Dpassword it logs in on the login screen.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("school server replacement at " + App.server().origin());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        while (screen != null) {
            System.out.println(App.screen(screen));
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
}
