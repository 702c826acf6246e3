/*
 * Tests that failed refreshes of ItemFragment's pull-to-refresh list leave its rows alone and that
 * paging still works after them. The test logs in through App, hosts the fragment in a bare
 * FragmentActivity with argument "arg" set to "1", and waits for a first page of 10 rows. It then
 * makes every request answer badly in three ways before restoring normal answers.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.InformationFragmentTest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemFragmentTest {

    /** Pulls the list and waits until its refresh is over. */
    private static void pull(PullToRefreshListView ptr, boolean up) {
        InformationFragmentTest.pull(ptr, up);
        App.until(() -> !ptr.isRefreshing());
    }

    @Test
    public void aFailedPullEndsItsRefreshAndThePullUpAfterAddsPageTwoUnderPageOne() throws Exception {
        App.login("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ItemFragment news = new ItemFragment();
        Bundle args = new Bundle();
        args.putString("arg", "1");
        news.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commit();
        // Runs the commit now, so the fragment's list exists when findViewById looks for it.
        host.getSupportFragmentManager().executePendingTransactions();
        PullToRefreshListView ptr = host.findViewById(R.id.pull_refresh_list);
        App.until(() -> InformationFragmentTest.rows(ptr) == 10);
        // The finally block makes App.restore run even if a pull or the toast assertion throws.
        try {
            // A 200 answer whose body is HTML, not JSON.
            App.answerEveryRequest(200, "<html>error</html>");
            pull(ptr, false);
            // Well-formed JSON whose result of 500 makes the fragment show the "失败" toast.
            App.answerEveryRequest(200, "{\"result\":500,\"msg\":\"x\"}");
            pull(ptr, false);
            assertEquals("失败", App.toast());
            App.answerEveryRequest(0, "");
            pull(ptr, true);
        } finally {
            App.restore();
        }
        // After three failed pulls, the first page's 10 rows are all still there.
        assertEquals(10, InformationFragmentTest.rows(ptr));
        InformationFragmentTest.pull(ptr, true);
        // Page two adds 2 rows under the first 10, giving 12.
        App.until(() -> InformationFragmentTest.rows(ptr) == 12);
    }
}
