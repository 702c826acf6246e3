/*
 * Tests ReportAdvertActivity, which is opened with an adid extra, lists report reasons, lets one
 * be chosen and sends the report from the title bar's save button. The helpers choose and chosen
 * work through the reasons list's adapter: choose builds the row view for a position and clicks
 * it, and chosen reads that position's Report. The tests cover a first report, a repeat report on
 * the same adid, and server failure by error result or by no answer.
 */
package cn.ixsario.zhxy_student.ui.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.model.Report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportAdvertActivityTest {

    private static Activity report(String adid) {
        return App.open(new Intent(RuntimeEnvironment.getApplication(), ReportAdvertActivity.class).putExtra("adid", adid));
    }

    private static void choose(Activity report, int position) {
        ListView reasons = (ListView) report.findViewById(R.id.listView_report);
        reasons.performItemClick(reasons.getAdapter().getView(position, null, reasons), position, position);
    }

    private static boolean chosen(Activity report, int position) {
        return ((Report) ((ListView) report.findViewById(R.id.listView_report)).getAdapter().getItem(position)).isselected();
    }

    @Test
    public void aReasonIsReportedOnceAndRefusedTheSecondTime() throws Exception {
        App.login("13800000001", "123456");
        Activity first = report("3");
        // Eight reasons are listed, and saving with none chosen is refused with a toast.
        assertEquals(8, ((ListView) first.findViewById(R.id.listView_report)).getAdapter().getCount());
        App.click(first, R.id.title_layout_save);
        assertEquals("你还没有选择举报类型", App.toast());
        choose(first, 0);
        ListView reasons = (ListView) first.findViewById(R.id.listView_report);
        // Clicking row 0 and then row 6's check box leaves only row 6 selected, so the choice is
        // exclusive.
        reasons.getAdapter().getView(6, null, reasons).findViewById(R.id.info_report_check).performClick();
        assertFalse(chosen(first, 0));
        assertTrue(chosen(first, 6));
        App.click(first, R.id.title_layout_save);
        App.untilToast("举报成功");
        // A successful report finishes the screen. Reopening the same adid with another reason
        // gets 你已经举报了 and finishes too.
        assertTrue(first.isFinishing());

        Activity again = report("3");
        choose(again, 1);
        App.click(again, R.id.title_layout_save);
        App.untilToast("你已经举报了");
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFailedAnswerSaysTheServerFailedAndStays() throws Exception {
        App.server();
        Activity report = report("3");
        choose(report, 2);
        App.click(report, R.id.title_layout_save);
        App.untilToast("服务器异常");
        // On a failed answer the screen is not finishing, so the chosen reason stays on screen.
        assertFalse(report.isFinishing());
    }

    @Test
    public void noAnswerSaysTheServerFailedAndStays() throws Exception {
        try {
            // Status 0 with an empty body must give the same 服务器异常 toast as an error result. The
            // finally block restores normal answers for other tests.
            App.answerEveryRequest(0, "");
            Activity report = report("3");
            choose(report, 2);
            App.click(report, R.id.title_layout_save);
            App.untilToast("服务器异常");
            assertFalse(report.isFinishing());
        } finally {
            App.restore();
        }
    }
}
