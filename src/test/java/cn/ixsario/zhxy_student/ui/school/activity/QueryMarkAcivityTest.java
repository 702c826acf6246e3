/*
 * Robolectric tests for QueryMarkAcivity, the score query screen. Tapping its title opens a
 * drop-down with a semester list and a test list. Picking a semester loads that semester's tests
 * into the second list, and picking a test closes the drop-down and loads the subject scores. The
 * second test swaps in canned answers for an empty score list and a body that is not JSON, and
 * restores the server in a finally block.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryMarkAcivityTest {

    /**
     * Builds the row through the adapter instead of reading on-screen children, which a list
     * inside a popup may not have.
     */
    private static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /** Opens the semester drop-down once the semesters are in. */
    private static PopupWindow[] semesters(Activity marks) {
        // A one-element array, because the lambda must assign the popup and can only capture
        // effectively final locals.
        PopupWindow[] popup = new PopupWindow[1];
        App.until(() -> {
            // The title is clicked again on every check, and a popup only counts once its semester
            // list holds the seed's two semesters.
            App.click(marks, R.id.re_mark_title);
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return ((ListView) popup[0].getContentView().findViewById(R.id.lv_cla_area)).getCount() == 2;
        });
        return popup;
    }

    @Test
    public void pickASemesterThenATestToSeeTheSubjectScores() throws Exception {
        App.login("13800000001", "123456");
        Activity marks = Robolectric.buildActivity(QueryMarkAcivity.class).setup().get();
        PopupWindow[] popup = semesters(marks);
        ListView semesters = (ListView) popup[0].getContentView().findViewById(R.id.lv_cla_area);
        ListView tests = (ListView) popup[0].getContentView().findViewById(R.id.lv_cla_area_next);
        assertEquals("2015-2016年第一学期", row(semesters, 0, R.id.tv_clas_left));

        // The first semester has two tests and the second has one, which the waits below rely on.
        semesters.performItemClick(null, 0, 0);
        App.until(() -> tests.getAdapter() != null && tests.getCount() == 2);
        assertEquals("期末考试", row(tests, 1, R.id.tv_clas_right));
        semesters.performItemClick(null, 1, 1);
        App.until(() -> tests.getCount() == 1);
        // After tapping position 1, the second semester's row is the selected one.
        assertTrue(semesters.getAdapter().getView(1, null, semesters).findViewById(R.id.tv_clas_left).isSelected());

        // Unlike the semester taps, a real row view is passed as the clicked view.
        tests.performItemClick(tests.getAdapter().getView(0, null, tests), 0, 0);
        assertFalse(popup[0].isShowing());
        ListView scores = (ListView) marks.findViewById(R.id.markinfo_listview);
        App.until(() -> scores.getCount() == 3);
        // The title joins the picked semester's name and the test's name.
        assertEquals("2015-2016年第二学期期中考试", ((TextView) marks.findViewById(R.id.mark_title)).getText().toString());
        // Lays out the score rows so that App.screen can read their texts.
        shadowOf(scores).populateItems();
        // The screen dump is the failure message, so a mismatch shows what was on screen.
        assertTrue(App.screen(marks), App.screen(marks).endsWith("语文 | 89 | 数学 | 94 | 英语 | 87"));
    }

    @Test
    public void aTestWithoutScoresShowsNoneAndAnUnreadableAnswerIsBorne() throws Exception {
        App.login("13800000001", "123456");
        Activity marks = Robolectric.buildActivity(QueryMarkAcivity.class).setup().get();
        ListView scores = (ListView) marks.findViewById(R.id.markinfo_listview);
        try {
            for (int semester = 0; semester < 2; semester++) {
                // The popup is reopened each round, because picking a test closes it.
                View popup = semesters(marks)[0].getContentView();
                ListView tests = (ListView) popup.findViewById(R.id.lv_cla_area_next);
                ((ListView) popup.findViewById(R.id.lv_cla_area)).performItemClick(null, semester, semester);
                App.until(() -> tests.getAdapter() != null && tests.getCount() > 0);
                if (semester == 1) {// a test whose scores are not in yet
                    App.answerEveryRequest(200, "{\"result\":200,\"msg\":\"成功\",\"data\":{\"scores\":[]}}");
                }
                tests.performItemClick(tests.getAdapter().getView(0, null, tests), 0, 0);
                // The first semester's test has 3 scores, and the canned empty list leaves 0.
                int shown = semester == 0 ? 3 : 0;
                App.until(() -> scores.getCount() == shown);
            }
            // The semester's tests and a fresh screen's first load both get a body that is not
            // JSON.
            App.answerEveryRequest(200, "<html>error</html>");
            ((ListView) semesters(marks)[0].getContentView().findViewById(R.id.lv_cla_area)).performItemClick(null, 0, 0);
            Robolectric.buildActivity(QueryMarkAcivity.class).setup();
            // No assertion follows: the test passes if the unreadable answers are handled without
            // throwing.
            App.settle();
        } finally {
            App.restore();
        }
    }
}
