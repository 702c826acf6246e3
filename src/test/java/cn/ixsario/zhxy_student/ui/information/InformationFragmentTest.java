/*
 * Tests the information tab of MainActivity through its views: columns shown as tabs, article
 * lists that grow by a page on pull up and go back to the first page on pull down, showing again
 * after a switch to another bottom tab, and behaviour when requests get no answer or an error
 * result. The public static helpers news, pull and rows are also used by the article and comment
 * tests, so a change to them affects those tests too. Tests that call App.answerEveryRequest undo
 * it with App.restore in a finally block, so later steps and tests get normal answers.
 */
package cn.ixsario.zhxy_student.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    /** Logs in and waits for the 资讯 tab (MainActivity's first page) to show its first column's articles. */
    public static Activity news() throws Exception {
        Activity main = App.login("13800000001", "123456");
        App.until(() -> App.screen(main).contains("我校举行2026年春季开学典礼"));
        return main;
    }

    /** Drags the list up from its end (up) or down from its top, as a finger would. */
    public static void pull(PullToRefreshListView ptr, boolean up) {
        ListView list = ptr.getRefreshableView();
        // Scrolls the inner list to its end (direction 1) or its top (-1) in 100-pixel steps, so
        // the drag below starts from the list's edge, as a real pull does.
        while (list.canScrollList(up ? 1 : -1)) {
            list.scrollListBy(up ? 100 : -100);
        }
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 pixels inside the bottom edge for a pull up, or inside the top for
        // a pull down. Ten moves of 60 pixels then carry it 600 pixels, e.g. from height-10 to
        // height-610 when pulling up.
        float y = up ? ptr.getHeight() - 10 : 10;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            y += up ? -60 : 60;
            // Every event keeps down time t. Event times step 10 ms per move, and the UP comes at
            // t+200.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** Rows of the list without the pull layouts. */
    public static int rows(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // The adapter count includes the pull layouts' header and footer views, so both are
        // subtracted. For example, 12 adapter items with one header and one footer give 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View tab(Activity main, String name) {
        // The tab buttons are the children of the first child of tab_indicator. Each is read as a
        // TextView and matched by its exact label; if none matches, the test fails with the label
        // as the message.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_indicator)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(name)) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void columnsAreTabsAndAColumnListsItsArticlesPageByPage() throws Exception {
        Activity main = news();
        String screen = App.screen(main);
        assertTrue(screen, screen.matches(".*校园新闻 \\| 通知公告 \\| 学术讲座 \\| 校园生活 \\| 我校举行2026年春季开学典礼 \\| 1\\d\\d \\| 校宣传部 \\| 2026-03-02 08:00:00 .*"));
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        // The first page holds 10 articles. A pull up adds 2 more, giving 12, and a pull down
        // brings the list back to the first 10.
        assertEquals(10, rows(ptr));
        pull(ptr, true);
        App.until(() -> rows(ptr) == 12);
        // Adapter position 1 is the first article, with the header at position 0. After more are
        // loaded, the first article is still the first.
        assertEquals("我校举行2026年春季开学典礼", ((TextView) ptr.getRefreshableView().getAdapter().getView(1, null, ptr).findViewById(R.id.new_adapter_top_tv)).getText());
        pull(ptr, false);
        App.until(() -> rows(ptr) == 10);

        // The notice column's article is absent at first, so finding it later proves the tab click
        // loaded that column. ViewPager item 1 is the second column, and the lecture column's
        // article must still be absent.
        assertFalse(screen.contains("关于清明节放假的通知"));
        tab(main, "通知公告").performClick();
        App.until(() -> App.screen(main).contains("关于清明节放假的通知 | 40 | 校办公室"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.tab_viewPager)).getCurrentItem());
        assertFalse(App.screen(main).contains("人工智能与未来教育讲座预告"));
    }

    @Test
    public void theTabShowsItsArticlesAgainAfterAnotherPage() throws Exception {
        MainActivity main = (MainActivity) news();
        RadioGroup bar = (RadioGroup) main.findViewById(R.id.main_tabs);
        // Passing View.NO_ID as the checked id leaves the information page, so the column names
        // disappear. Checking tab_information again must bring the first column's articles back.
        main.onCheckedChanged(bar, View.NO_ID);
        App.pass(100);
        assertFalse(App.screen(main).contains("校园新闻"));
        main.onCheckedChanged(bar, R.id.tab_information);
        App.until(() -> App.screen(main).contains("我校举行2026年春季开学典礼"));
    }

    @Test
    public void aPageThatFailsStopsTheSpinnerAndIsAskedForAgain() throws Exception {
        Activity main = news();
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        try {
            // First, every request gets status 0 and an empty body, and the pull must toast a text
            // containing 失败 and stop refreshing. Then a 200 answer with result 500 must also stop
            // the spinner.
            App.answerEveryRequest(0, "");
            pull(ptr, true);
            App.untilToast("失败");
            App.until(() -> !ptr.isRefreshing());
            App.restore();
            App.answerEveryRequest(200, "{\"result\":500,\"msg\":\"x\"}");
            pull(ptr, true);
            App.until(() -> !ptr.isRefreshing());
        } finally {
            App.restore();
        }
        // After restore, a pull up still reaches 12 rows, so neither failed pull counted as a
        // loaded page.
        pull(ptr, true);
        App.until(() -> rows(ptr) == 12);
    }

    @Test
    public void noAnswerLeavesTheTabStanding() throws Exception {
        App.login("13800000001", "123456");
        try {
            App.answerEveryRequest(0, "");
            // MainActivity is built only after answers are blocked, so even its first column load
            // gets no answer and no column tabs may appear.
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            App.settle();// the answer comes
            assertFalse(App.screen(main).contains("校园新闻"));
        } finally {
            App.restore();
        }
    }
}
