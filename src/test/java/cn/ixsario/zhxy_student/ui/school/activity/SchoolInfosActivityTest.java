/*
 * Robolectric tests for SchoolInfosActivity, the article list reached from the school home. The
 * first test pages through the articles, checks both row styles, and opens one article in its page
 * screen. The second swaps in a JSON answer of 500 and expects an empty list, restoring the server
 * afterwards.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.SchoolFragmentTest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SchoolInfosActivityTest {

    private static int rows(ListView list) {
        // ListView.getCount includes header and footer views, so they are subtracted to count
        // articles.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int id) {
        // findViewById on the list returns the first matching descendant, so each id reads the
        // first row of the style that has it.
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughTheArticlesInTheirTwoRowStylesAndOpensOne() throws Exception {
        SchoolInfosActivity infos = (SchoolInfosActivity) SchoolFragmentTest.open(R.id.school_infos);
        assertEquals("更多资讯", ((TextView) infos.findViewById(R.id.school_titles)).getText());
        PullToRefreshListView ptr = infos.findViewById(R.id.schoolinfo_lv);
        ListView list = ptr.getRefreshableView();
        App.until(() -> rows(list) == 5);
        // Creates the row views, without which the findViewById lookups below find nothing.
        shadowOf(list).populateItems();
        // The row with the _Title id shows a picture; the other style uses ids ending in 02.
        assertEquals("我校学生在市科技创新大赛中获一等奖", text(list, R.id.schoolNews_Title));
        assertNotNull(list.findViewById(R.id.schoolNews_Iv));
        assertEquals("校园读书节圆满落幕", text(list, R.id.schoolNews_Title02));
        assertEquals("为期一个月的读书节共举办活动十二场。", text(list, R.id.schoolNews_comtent02));
        assertEquals("2016-06-24", text(list, R.id.schoolNews_lookNum02));

        infos.onPullUpToRefresh(ptr);
        // A pull up adds the second page, which here holds 2 more articles: 5 becomes 7.
        App.until(() -> rows(list) == 7);

        // The position is offset by the headers, so data index 6 is the seventh and last article.
        list.performItemClick(null, list.getHeaderViewsCount() + 6, 6);
        Activity h5 = App.next(infos);
        assertEquals("新图书馆正式启用", ((TextView) h5.findViewById(R.id.school_titles)).getText());
        assertTrue(SchoolFragmentTest.page(h5).contains("新图书馆藏书五万册"));

        infos.onPullDownToRefresh(ptr);
        // A pull down reloads the first page in place of the list, so the count is back to 5.
        App.until(() -> rows(list) == 5);
    }

    @Test
    public void anAnswerWithoutDataLeavesTheListEmpty() throws Exception {
        App.login("13800000001", "123456");
        try {
            // The answer is set before the screen opens, so its very first load gets it.
            App.answerEveryRequest(200, "{\"result\":500,\"msg\":\"x\"}");
            Activity infos = App.open(new Intent(RuntimeEnvironment.getApplication(), SchoolInfosActivity.class));
            App.settle();
            assertEquals(0, rows(((PullToRefreshListView) infos.findViewById(R.id.schoolinfo_lv)).getRefreshableView()));
        } finally {
            App.restore();
        }
    }
}
