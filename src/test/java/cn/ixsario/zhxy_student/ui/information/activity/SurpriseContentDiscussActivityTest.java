/*
 * Tests the comment screen SurpriseContentDiscussActivity, which is opened with an adid extra. It
 * covers paging comments by pull up, switching between two orders with the title's two images,
 * writing a comment, liking one, and failures. The row and comment helpers add the list's header
 * count to a comment index, so index 0 is always the first comment. row builds the view as the
 * list shows it, and comment reads the adapter's CommentsEntity. rows reuses the information
 * test's helper, which leaves out header and footer views.
 */
package cn.ixsario.zhxy_student.ui.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.InformationFragmentTest;
import cn.ixsario.zhxy_student.ui.information.model.ContenJson.DataEntity.CommentsEntity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurpriseContentDiscussActivityTest {

    private static Activity comments(String adid) {
        return App.open(new Intent(RuntimeEnvironment.getApplication(), SurpriseContentDiscussActivity.class).putExtra("adid", adid));
    }

    private static PullToRefreshListView list(Activity discuss) {
        return (PullToRefreshListView) discuss.findViewById(R.id.surprise_content_discuss_list);
    }

    private static int rows(Activity discuss) {
        return InformationFragmentTest.rows(list(discuss));
    }

    /** The comment's row as the list shows it. */
    private static View row(Activity discuss, int index) {
        ListView view = list(discuss).getRefreshableView();
        return view.getAdapter().getView(index + view.getHeaderViewsCount(), null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CommentsEntity comment(Activity discuss, int index) {
        ListView view = list(discuss).getRefreshableView();
        return (CommentsEntity) view.getAdapter().getItem(index + view.getHeaderViewsCount());
    }

    @Test
    public void commentsComeNewestOrMostLikedFirstAndMoreLoadOnPullUp() throws Exception {
        App.login("13800000001", "123456");
        Activity discuss = comments("1");
        // Article 1 shows a first page of 10 comments. A pull up adds 2, so index 11 is the last
        // of 12.
        App.until(() -> rows(discuss) == 10);
        assertEquals("谢谢分享", comment(discuss, 0).getContent());
        InformationFragmentTest.pull(list(discuss), true);
        App.until(() -> rows(discuss) == 12);
        assertEquals("写得很好", comment(discuss, 11).getContent());

        // title_content_img2 switches the order and reloads the first 10. The comment that was
        // last before now comes first with 2 likes. title_content_img1 switches back, and the
        // earlier first comment returns to index 0.
        App.click(discuss, R.id.title_content_img2);
        App.until(() -> rows(discuss) == 10);
        View first = row(discuss, 0);
        assertEquals("写得很好", text(first, R.id.surprise_content_discuss_content));
        assertEquals("王芳", text(first, R.id.surprise_content_discuss_name));
        assertEquals("2", text(first, R.id.surprise_content_discuss_num));
        assertEquals("期待下一次", comment(discuss, 1).getContent());
        App.click(discuss, R.id.title_content_img1);
        App.until(() -> "谢谢分享".equals(comment(discuss, 0).getContent()));
    }

    @Test
    public void aWrittenCommentAppearsAndALikeCountsOnce() throws Exception {
        App.login("13800000001", "123456");
        Activity discuss = comments("2");
        // Article 2 has one comment. Sending with an empty box only toasts 请输入评论.
        App.until(() -> rows(discuss) == 1);
        App.click(discuss, R.id.surprise_content_discuss_footer_btn);
        assertEquals("请输入评论", App.toast());

        App.type(discuss, R.id.surprise_content_discuss_footer_et, "我也来说两句");
        App.click(discuss, R.id.surprise_content_discuss_footer_btn);
        // The new comment appears at index 0 under the logged-in student's name, which pushes the
        // old comment to index 1.
        App.until(() -> rows(discuss) == 2);
        assertEquals("我也来说两句", text(row(discuss, 0), R.id.surprise_content_discuss_content));
        assertEquals("李明", text(row(discuss, 0), R.id.surprise_content_discuss_name));

        // Liking the old comment sets its isPraise to 1 and its shown count to 1. The rebuilt row
        // has no click listener on the like image, so the like can't be tapped again.
        row(discuss, 1).findViewById(R.id.surprise_content_discuss_num_img).performClick();
        App.until(() -> comment(discuss, 1).getIsPraise() == 1);
        View liked = row(discuss, 1);
        assertEquals("1", text(liked, R.id.surprise_content_discuss_num));
        assertFalse(liked.findViewById(R.id.surprise_content_discuss_num_img).hasOnClickListeners());
    }

    @Test
    public void aFailedAnswerSaysTheServerFailed() throws Exception {
        App.server();
        // The first load of comments must toast 服务器异常 when the server fails.
        comments("1");
        App.untilToast("服务器异常");
    }

    @Test
    public void unreadableAnswersSayTheServerFailedAndMoreAsksForTheSamePageAgain() throws Exception {
        App.login("13800000001", "123456");
        Activity discuss = comments("1");
        App.until(() -> rows(discuss) == 10);
        try {
            // With HTML answers, the comment send, the pull up and the like all fail. The pull
            // must stop refreshing, and the test waits until two toasts have been shown in all.
            App.answerEveryRequest(200, "<html>error</html>");
            App.type(discuss, R.id.surprise_content_discuss_footer_et, "写得好");
            App.click(discuss, R.id.surprise_content_discuss_footer_btn);
            InformationFragmentTest.pull(list(discuss), true);
            App.untilToast("服务器异常");
            App.until(() -> !list(discuss).isRefreshing());
            row(discuss, 0).findViewById(R.id.surprise_content_discuss_num_img).performClick();
            App.until(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            App.restore();
        }
        // After restore, one pull gives 12 rows ending with the same comment, so the failed pull
        // did not move to a later page.
        InformationFragmentTest.pull(list(discuss), true);
        App.until(() -> rows(discuss) == 12);
        assertEquals("写得很好", comment(discuss, 11).getContent());
    }
}
