/*
 * Tests the 校园 tab of MainActivity: its notice and article lists, an article that opens
 * SchoolInfoActivityH5 with the server's page, and each entry button starting its own screen. The
 * public helpers are shared with other tests. school waits until the article list exists and has
 * rows. open taps one entry and returns the started activity. page reads the WebView's last loaded
 * URL through a real stream and decodes it as UTF-8.
 */
package cn.ixsario.zhxy_student.ui.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.activity.SchoolInfoActivityH5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixsario.zhxy_student.ui.activity.NoticeListActivity;
import cn.ixsario.zhxy_student.ui.school.activity.CampusActivity;
import cn.ixsario.zhxy_student.ui.school.activity.DialogSearchActivity;
import cn.ixsario.zhxy_student.ui.school.activity.HomeworkActivity;
import cn.ixsario.zhxy_student.ui.school.activity.HomeworkSearchActivity;
import cn.ixsario.zhxy_student.ui.school.activity.LeaveActivity;
import cn.ixsario.zhxy_student.ui.school.activity.LeveAcitivity;
import cn.ixsario.zhxy_student.ui.school.activity.NetPurchaseActivity;
import cn.ixsario.zhxy_student.ui.school.activity.QueryMarkAcivity;
import cn.ixsario.zhxy_student.ui.school.activity.SchoolInfosActivity;
import cn.ixsario.zhxy_student.ui.school.activity.StudyOnlineActivity;
import cn.ixsario.zhxy_student.ui.school.ebook.MyBookshelf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SchoolFragmentTest {

    /** Logs the first student in and shows the 校园 tab once its notices and articles are in; returns MainActivity. */
    public static Activity school() throws Exception {
        Activity main = App.login("13800000001", "123456");
        App.click(main, R.id.tab_school);
        // The article list is null-checked first because findViewById returns null until the tab's
        // layout holds that list.
        App.until(() -> main.findViewById(R.id.school_article_lv) != null
                && ((ListView) main.findViewById(R.id.school_article_lv)).getCount() > 0);
        return main;
    }

    /** Opens the screen of one entry of the 校园 tab. */
    public static Activity open(int entry) throws Exception {
        Activity main = school();
        App.click(main, entry);
        return App.next(main);
    }

    /** The page the WebView was told to load, as the server gives it. */
    public static String page(Activity h5) throws Exception {
        String url = shadowOf((WebView) h5.findViewById(R.id.schoolinfo_web)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsTheSchoolsNewestNoticesAndArticlesAndAnArticleOpensItsPage() throws Exception {
        Activity main = school();
        ListView notices = main.findViewById(R.id.school_notice_lv);
        ListView articles = main.findViewById(R.id.school_article_lv);
        // Each list holds 5 items. populateItems makes the shadow ListView build its rows, so
        // App.screen can read their text.
        assertEquals(5, notices.getCount());
        assertEquals(5, articles.getCount());
        shadowOf(notices).populateItems();
        shadowOf(articles).populateItems();
        String screen = App.screen(main);
        // The notice text and its time must show, and two other texts must not appear anywhere on
        // screen.
        assertTrue(screen, screen.contains("请同学们注意防暑降温，午间不要在操场活动。 | 2016-06-28 11:00"));
        assertFalse(screen.contains("新学期校服征订开始"));
        assertFalse(screen.contains("第二中学"));
        // findViewById on the list returns the first matching descendant, so each title id reads
        // from the first row holding it.
        assertEquals("我校学生在市科技创新大赛中获一等奖", ((TextView) articles.findViewById(R.id.schoolNews_Title)).getText());
        assertEquals("校园读书节圆满落幕", ((TextView) articles.findViewById(R.id.schoolNews_Title02)).getText());

        // A click at position 1 with a null view opens the second article. The H5 screen shows its
        // title, and the fetched page contains its body.
        articles.performItemClick(null, 1, 1);
        Activity h5 = App.next(main);
        assertTrue(h5 instanceof SchoolInfoActivityH5);
        assertEquals("校园读书节圆满落幕", ((TextView) h5.findViewById(R.id.school_titles)).getText());
        assertTrue(page(h5).contains("本届读书节共举办讲座、读书分享会等活动十二场"));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Activity main = school();
        // entries and screens are parallel arrays: the entry at index i must start screens[i],
        // compared by class name. getNextStartedActivity takes each intent off the queue, so every
        // check sees only the click just made. Keep both arrays the same length and in the same
        // order.
        int[] entries = {R.id.school_notice, R.id.school_infos, R.id.school_search, R.id.school_homework, R.id.school_mark,
                R.id.school_leave, R.id.school_leve, R.id.school_campus, R.id.school_netpurchase, R.id.school_assign, R.id.school_study, R.id.school_ebook};
        Class<?>[] screens = {NoticeListActivity.class, SchoolInfosActivity.class, DialogSearchActivity.class,
                HomeworkSearchActivity.class, QueryMarkAcivity.class, LeaveActivity.class, LeveAcitivity.class,
                CampusActivity.class, NetPurchaseActivity.class, HomeworkActivity.class, StudyOnlineActivity.class, MyBookshelf.class};
        for (int i = 0; i < entries.length; i++) {
            App.click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
