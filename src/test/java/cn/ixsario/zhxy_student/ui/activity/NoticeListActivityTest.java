/*
 * Opens the notice list through a school-tab helper and pages it by calling the activity's pull
 * handlers directly rather than by dragging. rows() subtracts header and footer views from
 * getCount, because the pull-to-refresh list adds its own views. The first page has five rows, one
 * load-more brings seven, and a pull-down resets to the first page.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.SchoolFragmentTest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void pagesThroughTheNoticesAndOpensOneFullScreen() throws Exception {
        NoticeListActivity notices = (NoticeListActivity) SchoolFragmentTest.open(R.id.school_notice);
        PullToRefreshListView ptr = notices.findViewById(R.id.lv_notice_list);
        ListView list = ptr.getRefreshableView();
        // The first page holds five notices.
        App.until(() -> rows(list) == 5);

        // Loading more appends the remaining two, giving seven.
        notices.onPullUpToRefresh(ptr);
        App.until(() -> rows(list) == 7);
        // A load-more followed at once by a pull-down must end at five, so the refresh replaces
        // the rows instead of adding to them. Another load-more then gets back to seven.
        notices.onPullUpToRefresh(ptr);
        notices.onPullDownToRefresh(ptr);
        App.until(() -> rows(list) == 5);
        notices.onPullUpToRefresh(ptr);
        App.until(() -> rows(list) == 7);

        // The position is offset by the header count, so the seventh notice sits at headers plus
        // 6.
        list.performItemClick(null, list.getHeaderViewsCount() + 6, 6);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("新学期校服征订开始，请到班主任处登记。", ((TextView) popup.getContentView().findViewById(R.id.broad_content)).getText());
        assertEquals("2016-05-20 09:10", ((TextView) popup.getContentView().findViewById(R.id.broad_time)).getText());
        // Clicking the popup's own content view closes it.
        popup.getContentView().findViewById(R.id.broad_view).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aFailedRefreshEndsTheSpinnerAndThePageItAskedForIsAskedAgain() throws Exception {
        NoticeListActivity notices = (NoticeListActivity) SchoolFragmentTest.open(R.id.school_notice);
        PullToRefreshListView ptr = notices.findViewById(R.id.lv_notice_list);
        ListView list = ptr.getRefreshableView();
        App.until(() -> rows(list) == 5);
        // Every request fails until restore runs. The finally block runs even when an assertion
        // fails, so the later steps get real answers again.
        App.answerEveryRequest(0, "");
        try {
            // This turns the spinner on first, so the assertion below shows that the failure path
            // turns it off.
            ptr.setRefreshing(false);// the user pulls down and lets go
            notices.onPullDownToRefresh(ptr);
            App.untilToast("请检查网络");
            assertFalse(ptr.isRefreshing());
            int toasts = ShadowToast.shownToastCount();
            // A load-more during the failure must also attempt a request and show another toast.
            notices.onPullUpToRefresh(ptr);
            App.until(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            App.restore();
        }
        // After restore, the same load-more reaches seven rows, so the failed request did not move
        // the page it asks for.
        notices.onPullUpToRefresh(ptr);
        App.until(() -> rows(list) == 7);
    }

    @Test
    public void aTokenTheServerDoesNotKnowShowsServerError() throws Exception {
        App.server();
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "unknown");
        // An unknown token brings a generic server-error toast rather than a message from the
        // server.
        Robolectric.buildActivity(NoticeListActivity.class).setup();
        App.untilToast("服务器异常");
    }
}
