/*
 * Covers the splash routing and the login screen: local input checks, wrong and right passwords, a
 * failed chat login, back on login and being logged in on another device. setUp calls App.server
 * and keeps the application context for preferences and the connectivity shadow. splashThen checks
 * that nothing starts at once and the splash has finished after 1000 ms, then returns the activity
 * it started.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        App.server();
        context = RuntimeEnvironment.getApplication();
    }

    private void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how these tests make the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private Activity splashThen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may start before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        App.pass(1000);
        assertTrue(splash.isFinishing());
        return App.next(splash);
    }

    @Test
    public void splashGoesToLoginWithoutTokenAndToMainWithOne() {
        assertTrue(splashThen() instanceof LoginActivity);
        SPManager.saveString(context, "token", "abc");
        // A saved token alone sends the user to the main screen, whatever its value.
        assertTrue(splashThen() instanceof MainActivity);
        noNetwork();
        // Even with a token saved, no network sends the user to login.
        assertTrue(splashThen() instanceof LoginActivity);
    }

    private Activity loginWith(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.type(login, R.id.et_user, phone);
        App.type(login, R.id.et_password, password);
        App.click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginChecksWhatIsTypedBeforeAskingTheServer() {
        // Each check toasts at once, read without a wait. The network check comes after the field
        // checks, so only the last attempt reaches it.
        loginWith("", "123456");
        assertEquals("手机号不能为空", App.toast());
        loginWith("12800000001", "123456");
        assertEquals("手机号不正确", App.toast());
        loginWith("13800000001", "");
        assertEquals("密码不能为空", App.toast());
        noNetwork();
        loginWith("13800000001", "123456");
        assertEquals("当前网络不可用", App.toast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity login = loginWith("13800000001", "654321");
        App.untilToast("用户名或者密码错误");
        assertFalse(login.isFinishing());
        // A refused login saves no token.
        assertEquals("", SPManager.getString(context, "token", ""));
    }

    @Test
    public void rightPasswordSavesTheUserLogsIntoChatAndOpensMain() {
        Activity login = loginWith("13800000001", "123456");
        App.until(login::isFinishing);
        assertEquals("stu1001", MyApplication.mIMKit.getLoginService().getLoginUserId());
        assertEquals("1001", SPManager.getString(context, "userId", ""));
        assertEquals("stu1001", SPManager.getString(context, "BCID", ""));
        assertEquals("13800000001", SPManager.getString(context, "mobile", ""));
        assertEquals("1", SPManager.getString(context, "institution", ""));
        assertEquals("7f3a91c2", SPManager.getString(context, "pwd", ""));// the chat password the server gave, not the one typed
        // The saved token is 32 characters long.
        assertEquals(32, SPManager.getString(context, "token", "").length());
        Activity main = App.next(login);
        assertTrue(main instanceof MainActivity);
        // The main screen's text ends with its five tab labels.
        assertTrue(App.screen(main).endsWith("| 资讯 | 校园 | 通讯 | 发现 | 我的"));
    }

    @Test
    public void aChatLoginThatFailsIsSaidAndLeavesLoginOpen() {
        Activity login = loginWith("13800000004", "123456");// 洋洋 has no chat account
        App.untilToast("登录失败");
        // Two seconds later the login screen is still open, nothing has started and the button is
        // enabled again, so the user can retry.
        App.pass(2000);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void backOnLoginFinishesEveryActivity() throws Exception {
        Activity main = App.login("13800000001", "123456");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The event passed is null and only the key code is given. Both the earlier main screen
        // and the login screen must finish.
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loggedInOnAnotherPhoneBringsUpLogin() {
        // Disconnecting the chat core with this code and reason must toast the message and start
        // the login screen from the application context.
        MyApplication.mIMKit.getIMCore().disconnect(-3, "kicked");
        assertEquals("您的账号在另一台Android手机登录", App.toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf((android.app.Application) context).getNextStartedActivity().getComponent().getClassName());
    }
}
