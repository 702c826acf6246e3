/*
 * Opens the profile from the Mine tab of the main activity after login and checks every text
 * field, the gender icons, the avatar and both links out. text() reads a TextView's text as a
 * String for the comparisons.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyinfoTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineOpensTheProfileFromGetUserInfo() throws Exception {
        Activity main = App.login("13800000001", "123456");
        App.click(main, R.id.tab_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_mine).getVisibility());
        App.click(main, R.id.mine_myinfo);
        Activity info = App.next(main);
        // The name starts empty, so a filled name shows the profile answer was applied before any
        // other field is read.
        App.until(() -> text(info, R.id.tv_name).length() > 0);
        assertEquals("李明", text(info, R.id.tv_name));
        assertEquals("小明", text(info, R.id.myinfo_userName));
        assertEquals("13800000001", text(info, R.id.myinfo_phoneNum));
        // Exactly one of the two gender icons is shown: for this student the first is visible and
        // the second is gone.
        assertEquals(View.VISIBLE, info.findViewById(R.id.myinfo_iconnan).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.myinfo_iconnv).getVisibility());
        assertEquals("20岁", text(info, R.id.tv_age));
        assertEquals("计算机系", text(info, R.id.tv_department));
        assertEquals("班长", text(info, R.id.tv_teacherleve));
        assertEquals("广东省 广州市 天河区", text(info, R.id.tv_localarea));
        assertEquals("好好学习，天天向上", text(info, R.id.tv_signature));
        App.until(() -> ((ImageView) info.findViewById(R.id.myinfo_icon)).getDrawable() instanceof BitmapDrawable);// the picture came from the server
        // The nickname is also written to preferences under "nickname", not only shown on screen.
        assertEquals("小明", SPManager.getString(info, "nickname", ""));
        App.click(info, R.id.btn_changeinfo);
        assertTrue(App.next(info) instanceof ChangeInfoActivity);
        App.click(info, R.id.rl_myalbum);
        // The album link passes the student's own id as userId, the same value login stores.
        assertEquals("1001", shadowOf(info).getNextStartedActivity().getStringExtra("userId"));// 我的相册 asks for my own album
    }
}
