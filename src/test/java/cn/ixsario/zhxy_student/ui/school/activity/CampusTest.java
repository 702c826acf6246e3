/*
 * Tests the campus attendance screens: the campus list, its classes with head counts, a class's
 * seat plan and its history. It also checks that each of these screens reports a server error. tap
 * and serverErrorOn are package-level helpers that other tests in this package can use. App.screen
 * output is compared whole, so the order and labels of every shown text matter.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CampusTest {

    /** Waits for the list to fill, taps a row and opens what it starts. */
    static Activity tap(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Waits until the adapter has more than position items, so the row exists before the
        // click. The click passes a null view and id 0.
        App.until(() -> list.getAdapter().getCount() > position);
        list.performItemClick(null, position, 0);
        return App.next(activity);
    }

    /** Opens each screen against a server answering an error page, then an error without data: each says 服务器异常. */
    static void serverErrorOn(Intent... screens) throws Exception {
        try {
            // Two bodies are tried in turn, an HTML page and a 500 result. The toast record is
            // reset before each screen so an earlier screen's toast can't satisfy the check, and
            // either wording of the error is accepted.
            for (String body : new String[] {"<html>error</html>", "{\"result\":500,\"msg\":\"x\"}"}) {
                App.answerEveryRequest(200, body);
                for (Intent screen : screens) {
                    ShadowToast.reset();
                    App.open(screen);
                    App.until(() -> ShadowToast.showedToast("服务器异常") || ShadowToast.showedToast("服务器异常，正在抢修中！"));
                }
            }
        } finally {
            App.restore();
        }
    }

    @Test
    public void campusThenClassWithHeadCountThenSeatsThenHistory() throws Exception {
        App.login("13800000001", "123456");
        Activity campus = App.open(new Intent(RuntimeEnvironment.getApplication(), CampusActivity.class));
        App.until(() -> App.screen(campus).contains("西校区"));
        assertEquals("[CampusActivity] | 返回 | 校区 | 东校区 | 西校区", App.screen(campus));

        // The first campus opens its classes, and the first class opens its seat list, each
        // checked as the full screen text.
        Activity classes = tap(campus, R.id.campus_gv, 0);
        App.until(() -> App.screen(classes).contains("高一(2)班"));
        assertEquals("[CampusClassActivity] | 返回 | 班级 | 高一(1)班 | 人数:3人 | 高一(2)班 | 人数:1人", App.screen(classes));

        Activity seats = tap(classes, R.id.campusClass_gv, 0);
        App.until(() -> App.screen(seats).contains("王芳"));
        assertEquals("[CampusSeatActivity] | 返回 | 高一(1)班 | 考勤记录 | 第1排第1座 李明 | 第1排第2座 王芳 | 第2排第1座 赵强",
                App.screen(seats));

        // school_right opens the history screen, which receives class id 11 in the ClassId extra.
        App.click(seats, R.id.school_right);
        Activity history = App.next(seats);
        assertEquals("11", history.getIntent().getStringExtra("ClassId"));
        App.until(() -> App.screen(history).contains("赵强"));
        assertTrue(App.screen(history).startsWith("[CampusHistoryActivity] | 返回 | 考勤记录 | 第1排第1座 李明"));
    }

    @Test
    public void campusScreensSayServerErrorWhenTheServerFails() throws Exception {
        App.login("13800000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // The class screen gets a campusid extra and the seat screen a ClassId extra. The campus
        // and history screens are opened without extras.
        serverErrorOn(new Intent(app, CampusActivity.class), new Intent(app, CampusClassActivity.class).putExtra("campusid", "c1"),
                new Intent(app, CampusSeatActivity.class).putExtra("ClassId", "11"), new Intent(app, CampusHistoryActivity.class));
    }
}
