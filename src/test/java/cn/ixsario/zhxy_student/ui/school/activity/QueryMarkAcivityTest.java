package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

    private static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void pickASemesterThenATestToSeeTheSubjectScores() throws Exception {
        App.login("13800000001", "123456");
        Activity marks = Robolectric.buildActivity(QueryMarkAcivity.class).setup().get();
        PopupWindow[] popup = new PopupWindow[1];
        App.until(() -> {
            App.click(marks, R.id.re_mark_title);
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return ((ListView) popup[0].getContentView().findViewById(R.id.lv_cla_area)).getCount() == 2;
        });
        ListView semesters = (ListView) popup[0].getContentView().findViewById(R.id.lv_cla_area);
        ListView tests = (ListView) popup[0].getContentView().findViewById(R.id.lv_cla_area_next);
        assertEquals("2015-2016年第一学期", row(semesters, 0, R.id.tv_clas_left));

        semesters.performItemClick(null, 0, 0);
        App.until(() -> tests.getAdapter() != null && tests.getCount() == 2);
        assertEquals("期末考试", row(tests, 1, R.id.tv_clas_right));
        semesters.performItemClick(null, 1, 1);
        App.until(() -> tests.getCount() == 1);
        assertTrue(semesters.getAdapter().getView(1, null, semesters).findViewById(R.id.tv_clas_left).isSelected());

        tests.performItemClick(tests.getAdapter().getView(0, null, tests), 0, 0);
        assertFalse(popup[0].isShowing());
        ListView scores = (ListView) marks.findViewById(R.id.markinfo_listview);
        App.until(() -> scores.getCount() == 3);
        assertEquals("2015-2016年第二学期期中考试", ((TextView) marks.findViewById(R.id.mark_title)).getText().toString());
        shadowOf(scores).populateItems();
        assertTrue(App.screen(marks), App.screen(marks).endsWith("语文 | 89 | 数学 | 94 | 英语 | 87"));
    }
}
