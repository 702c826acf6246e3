/*
 * Covers the edit-profile screen and its phone, signature and address editors. Changes are made
 * only on the second student, so the first student's profile stays as other tests read it.
 * changeInfo logs in, builds the screen, keeps its controller in a field and waits for the name to
 * fill. Pausing and resuming that controller stands in for returning from an editor the screen
 * opened, which is when the screen must show the new value.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.server.Accounts;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** 修改资料 and what it leads to: phone, signature, address. Changes are made on student 13800000002. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Set by changeInfo and used after an editor finishes. It is never set in tests that build
     * their screens directly.
     */
    private ActivityController<ChangeInfoActivity> controller;

    private Activity changeInfo(String phone) throws Exception {
        App.login(phone, "123456");
        controller = Robolectric.buildActivity(ChangeInfoActivity.class).setup();
        Activity info = controller.get();
        // The name starts empty, so a filled name shows the profile has loaded.
        App.until(() -> text(info, R.id.tv_changename).length() > 0);
        return info;
    }

    @Test
    public void changeInfoShowsTheProfile() throws Exception {
        Activity info = changeInfo("13800000001");
        assertEquals("修改资料", text(info, R.id.tv_title1));
        assertEquals("李明", text(info, R.id.tv_changename));
        assertEquals("13800000001", text(info, R.id.tv_changephoneNo));
        assertEquals("20岁", text(info, R.id.tv_changeage));
        assertEquals("计算机系", text(info, R.id.tv_changedepartment));
        assertEquals("班长", text(info, R.id.tv_changedeteacherleve));
        assertEquals("广东省 广州市 天河区", text(info, R.id.tv_changelocalarea));
        assertEquals("好好学习，天天向上", text(info, R.id.tv_changesignature));
        // Loading the profile also stores the department in preferences.
        assertEquals("计算机系", SPManager.getString(info, "department", ""));
    }

    @Test
    public void aRefusedTokenShowsTheServersMessage() throws Exception {
        App.server();
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "nobody");
        Robolectric.buildActivity(ChangeInfoActivity.class).setup();
        App.untilToast("请重新登录");
    }

    @Test
    public void changePhone() throws Exception {
        Activity info = changeInfo("13800000002");
        App.click(info, R.id.rl_changephoneNo);
        Activity phone = App.next(info);
        App.type(phone, R.id.et_changephone_userphone, "13800000009");
        App.click(phone, R.id.et_changephone_getcode);
        App.untilToast("验证码发送成功");
        // Two seconds after sending, the button shows a countdown ending in the resend text.
        App.pass(2000);
        assertTrue(text(phone, R.id.et_changephone_getcode).endsWith(")后重新发送"));
        String code = App.server().area(Accounts.class).smsCode("13800000009");
        // Same trick as elsewhere: a code sure to be wrong, followed by the real one.
        App.type(phone, R.id.et_changephone_code, code.equals("0000") ? "0001" : "0000");
        App.click(phone, R.id.rl_changephone_finish);
        App.untilToast("验证码不正确");
        App.type(phone, R.id.et_changephone_code, code);
        App.click(phone, R.id.rl_changephone_finish);
        App.untilToast("修改成功");
        // Whatever the asserts do, the finally block sets the phone back through changeMobile with
        // the saved token, so later tests log in with the second student's original number.
        try {
            assertTrue(phone.isFinishing());
            assertEquals("13800000009", SPManager.getString(phone, "mobile", ""));
            controller.pause().resume();// back from the screen it opened
            App.until(() -> text(info, R.id.tv_changephoneNo).equals("13800000009"));
        } finally {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", SPManager.getString(phone, "token", ""));
            params.put("mobile", "13800000002");
            boolean[] done = {false};
            new HttpClientUtil(answer -> done[0] = true).postRequest(App.server().origin() + "/zhyun_app/app/changeMobile.html", params);
            App.until(() -> done[0]);
        }
    }

    @Test
    public void changeSignature() throws Exception {
        Activity info = changeInfo("13800000002");
        App.click(info, R.id.rl_changesignature);
        Activity signature = App.next(info);
        App.type(signature, R.id.et_changephone_code, "天天开心");
        // The counter shows the characters left out of 60: four typed leaves 56.
        assertEquals("56", text(signature, R.id.et_wordnum));
        App.click(signature, R.id.rl_signature_finish);
        App.untilToast("修改成功");
        assertTrue(signature.isFinishing());
        controller.pause().resume();// back from the screen it opened
        App.until(() -> text(info, R.id.tv_changesignature).equals("天天开心"));
    }

    @Test
    public void signatureMustBeOneToSixtyCharacters() throws Exception {
        App.login("13800000002", "123456");
        Activity signature = Robolectric.buildActivity(ChangeSignatureActivity.class).setup().get();
        App.click(signature, R.id.rl_signature_finish);
        // An empty signature is refused by the screen itself.
        assertEquals("您还没有填写信息！", App.toast());
        // Sixty-one characters (ten repeated six times, plus one) drive the counter to -1, and
        // submitting is refused.
        App.type(signature, R.id.et_changephone_code, "一二三四五六七八九十".repeat(6) + "多");
        assertEquals("-1", text(signature, R.id.et_wordnum));
        App.click(signature, R.id.rl_signature_finish);
        assertEquals("输入字符个数超过60，请重新输入！", App.toast());
        assertTrue(!signature.isFinishing());
    }

    @Test
    public void changeAddressOnTheWheels() throws Exception {
        Activity info = changeInfo("13800000002");
        App.click(info, R.id.rl_changelocalarea);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View wheels = popup.getContentView();
        ((WheelView) wheels.findViewById(R.id.mywheelview1)).setCurrentItem(1);// 浙江省
        ((WheelView) wheels.findViewById(R.id.mywheelview2)).setCurrentItem(1);// 宁波市
        ((WheelView) wheels.findViewById(R.id.mywheelview3)).setCurrentItem(1);// 鄞州区
        // Each wheel is set to index 1 before confirming. The popup closes and the text changes on
        // screen before the success toast arrives.
        wheels.findViewById(R.id.sure_tv).performClick();
        assertEquals("浙江省 宁波市 鄞州区", text(info, R.id.tv_changelocalarea));
        assertTrue(!popup.isShowing());
        App.untilToast("修改成功");
        // A freshly built screen reading the profile again shows the address was saved, not just
        // displayed.
        Activity again = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        App.until(() -> text(again, R.id.tv_changelocalarea).equals("浙江省 宁波市 鄞州区"));
    }
}
