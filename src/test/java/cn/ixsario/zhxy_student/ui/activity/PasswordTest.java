/*
 * Runs the change-password and forgot-password flows end to end on a second student, so the first
 * student's password stays as other tests expect. logsIn builds a fresh login screen and reports
 * whether it finishes; each flow uses it to prove the new password works and the old one fails.
 * After every test, putThePasswordBack restores the password through the same SMS-code endpoints.
 * It uses post, which sends key-value pairs straight through HttpClientUtil, and code, which reads
 * the code App.server holds for the phone.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.server.Accounts;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Change password (我的 → 修改密码) and forgot password (login → 忘记密码); they change student 13800000002's password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final String PHONE = "13800000002";

    /**
     * Runs after every test, failed ones included. It repeats the forgot-password sequence in the
     * app's own order: request a code, check it, then set the password back to 123456.
     */
    @After
    public void putThePasswordBack() throws Exception {
        post("postMessage", "contact", PHONE);
        post("checkTelCode", "contact", PHONE, "code", code());
        post("forgetPsd", "phone", PHONE, "newPassword", "123456");
    }

    /**
     * pairs alternates key and value, so it must have an even length. The callback only sets done,
     * so post waits for any answer and never inspects it.
     */
    private static void post(String path, String... pairs) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        boolean[] done = {false};
        new HttpClientUtil(answer -> done[0] = true).postRequest(App.server().origin() + "/zhyun_app/app/" + path + ".html", params);
        App.until(() -> done[0]);
    }

    private static String code() throws Exception {
        return App.server().area(Accounts.class).smsCode(PHONE);
    }

    /** Logs in on LoginActivity: true when it goes on to MainActivity. */
    private static boolean logsIn(String password) {
        // Resetting toasts stops the wait below from matching a wrong-password toast left by an
        // earlier attempt.
        ShadowToast.reset();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.type(login, R.id.et_user, PHONE);
        App.type(login, R.id.et_password, password);
        App.click(login, R.id.btn_login);
        // Either outcome ends the wait: a finished login means success, and the toast means
        // refusal.
        App.until(() -> login.isFinishing() || "用户名或者密码错误".equals(App.toast()));
        return login.isFinishing();
    }

    @Test
    public void changePasswordFromMine() throws Exception {
        Activity main = App.login(PHONE, "123456");
        assertTrue(main instanceof MainActivity);
        App.click(main, R.id.tab_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_mine).getVisibility());
        App.click(main, R.id.mine_changepsd);
        Activity sms = App.next(main);
        // The code screen shows the logged-in student's phone.
        assertEquals(PHONE, ((TextView) sms.findViewById(R.id.tv_userphone)).getText().toString());
        App.click(sms, R.id.et_getcode);
        App.untilToast("验证码发送成功");
        App.type(sms, R.id.et_code, code());
        App.click(sms, R.id.rl_next);
        // Only a correct code finishes the code screen and opens the password form.
        App.until(sms::isFinishing);
        Activity change = App.next(sms);
        assertTrue(change instanceof ChangePsdActivity);
        App.type(change, R.id.et_oldpsd, "123456");
        App.type(change, R.id.et_newpsd, "abc123");
        App.type(change, R.id.et_newpsdagain, "abc123");
        App.click(change, R.id.ll_changepsdfinish);
        App.untilToast("修改成功");
        assertTrue(change.isFinishing());
        // The old password must now fail and the new one succeed. The @After method then puts
        // 123456 back.
        assertTrue(!logsIn("123456"));
        assertTrue(logsIn("abc123"));
    }

    @Test
    public void newPasswordsAreCheckedOnTheScreenAndTheOldOneByTheServer() throws Exception {
        App.login(PHONE, "123456");
        Activity change = Robolectric.buildActivity(ChangePsdActivity.class).setup().get();
        // Each row is old password, new password, repeat and the expected toast. The screen itself
        // catches all three, so the toast is read at once with no wait: illegal characters (a
        // space and #), a new password equal to the old one, and a mismatched repeat.
        String[][] cases = {
                {"123456", "abc 12#", "abc 12#", "不能输入非法字符！"},
                {"123456", "123456", "123456", "不能和原来的密码一致！"},
                {"123456", "abc123", "abc124", "两次输入的密码不一样！请重新输入"},
        };
        for (String[] c : cases) {
            App.type(change, R.id.et_oldpsd, c[0]);
            App.type(change, R.id.et_newpsd, c[1]);
            App.type(change, R.id.et_newpsdagain, c[2]);
            App.click(change, R.id.ll_changepsdfinish);
            assertEquals(c[3], App.toast());
        }
        // A well-formed request with a wrong old password reaches the server, hence untilToast
        // here. The password must still be 123456 afterwards.
        App.type(change, R.id.et_oldpsd, "654321");
        App.type(change, R.id.et_newpsd, "abc123");
        App.type(change, R.id.et_newpsdagain, "abc123");
        App.click(change, R.id.ll_changepsdfinish);
        App.untilToast("原密码不正确");
        assertTrue(!change.isFinishing());
        assertTrue(logsIn("123456"));
    }

    @Test
    public void wrongSmsCodeStaysOnTheScreen() throws Exception {
        App.login(PHONE, "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.click(main, R.id.mine_changepsd);
        Activity sms = App.next(main);
        App.click(sms, R.id.et_getcode);
        App.untilToast("验证码发送成功");
        // Two digits fail the local four-digit check before any request is sent.
        App.type(sms, R.id.et_code, "12");
        App.click(sms, R.id.rl_next);
        assertEquals("请输入4位验证码！", App.toast());
        // This picks a code sure to differ from the real one: 0001 if the real code is 0000,
        // otherwise 0000.
        App.type(sms, R.id.et_code, code().equals("0000") ? "0001" : "0000");
        App.click(sms, R.id.rl_next);
        App.untilToast("验证码不正确");
        assertTrue(!sms.isFinishing());
    }

    @Test
    public void forgotPasswordFromLogin() throws Exception {
        App.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.click(login, R.id.tv_forgetpsd);
        Activity sms = App.next(login);
        // An unregistered number is refused before a code is sent.
        App.type(sms, R.id.et_forgetpsdsms_userphone, "13800000099");
        App.click(sms, R.id.btn_forgetpsdsms_getcode);
        App.untilToast("该手机号未注册");
        App.type(sms, R.id.et_forgetpsdsms_userphone, PHONE);
        App.click(sms, R.id.btn_forgetpsdsms_getcode);
        App.untilToast("验证码发送成功");
        App.type(sms, R.id.et_forgetpsdsms_code, code());
        App.click(sms, R.id.rl_forgetpsdsms_next);
        App.until(sms::isFinishing);
        Activity reset = App.next(sms);
        assertTrue(reset instanceof ForgetPsdActivity);
        App.type(reset, R.id.et_newpsd, "xyz789");
        App.type(reset, R.id.et_newpsdagain, "xyz789");
        App.click(reset, R.id.rl_forgetpsd_finish);
        App.untilToast("修改成功");
        // A finished reset goes back to the login screen.
        assertTrue(App.next(reset) instanceof LoginActivity);
        assertTrue(!logsIn("123456"));
        assertTrue(logsIn("xyz789"));
    }
}
