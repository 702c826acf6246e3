/*
 * Robolectric tests of the activity that lists one user's posts, driven through the list helpers
 * that the 发现 feed tests export. Each test logs in or saves a token, opens the activity with a
 * userId extra, and works its pull-to-refresh list with pull, passing the activity itself as the
 * refresh listener. It then reads the results from the list adapter. Tests cover paging, empty and
 * failed answers, comments, replies, deleting a reply and likes. Several results are checked again
 * after a reload, so what the server kept is confirmed and not only what the adapter holds.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static cn.ixsario.zhxy_student.ui.find.FindFragmentTest.adapter;
import static cn.ixsario.zhxy_student.ui.find.FindFragmentTest.at;
import static cn.ixsario.zhxy_student.ui.find.FindFragmentTest.comment;
import static cn.ixsario.zhxy_student.ui.find.FindFragmentTest.pull;
import static cn.ixsario.zhxy_student.ui.find.FindFragmentTest.row;
import static cn.ixsario.zhxy_student.ui.find.FindFragmentTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.find.model.PersonMsgJson.DataEntity.PostsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 他的动态: one user's posts, started with the userId extra as 我的动态 and a post's avatar do. */
@RunWith(RobolectricTestRunner.class)
public class TaDynamicActivityTest {

    /**
     * Opens the activity for userId and waits until the first page of posts and the header name
     * have both arrived, so callers can assert on either at once.
     */
    private TaDynamicActivity open(String userId) {
        TaDynamicActivity ta = (TaDynamicActivity) App.open(
                new Intent(RuntimeEnvironment.getApplication(), TaDynamicActivity.class).putExtra("userId", userId));
        App.until(() -> adapter(ta).getCount() > 0 && ((TextView) ta.findViewById(R.id.user_name_tv_1)).length() > 0);
        return ta;
    }

    @Test
    public void showsThatUsersPostsAndAReloadStartsPagingAgain() throws Exception {
        App.login("13800000001", "123456");
        TaDynamicActivity ta = open("1001");
        assertEquals(View.VISIBLE, ta.findViewById(R.id.re_dynamic_title).getVisibility());
        assertEquals("李明", ((TextView) ta.findViewById(R.id.user_name_tv_1)).getText().toString());
        // User 1001's first page holds 5 posts. With true, pull is a pull up (more), so the count
        // must grow past 5 and every post must still belong to 1001.
        assertEquals(5, adapter(ta).getCount());
        pull(ta, ta, true);
        int all = adapter(ta).getCount();
        assertTrue(all > 5);
        for (PostsEntity post : adapter(ta).getList()) {
            assertEquals("1001", post.getUserId());
        }
        // With false, pull reloads back to the 5 posts of page 1. The next more must reach the
        // same total as the first one, which only holds if the reload reset the page counter.
        pull(ta, ta, false);
        assertEquals(5, adapter(ta).getCount());
        pull(ta, ta, true);
        assertEquals("after a reload, more starts again at page 2", all, adapter(ta).getCount());
        // Tapping ll_dynamic finishes the activity.
        App.click(ta, R.id.ll_dynamic);
        assertTrue(ta.isFinishing());
    }

    @Test
    public void anEmptyNextPageKeepsTheList() throws Exception {
        App.login("13800000001", "123456");
        // User 2001 has only 2 posts, so the page after them is empty, and the pull up must leave
        // those 2 in place rather than clear the list.
        TaDynamicActivity ta = open("2001");
        assertEquals(2, adapter(ta).getCount());
        pull(ta, ta, true);
        assertEquals(2, adapter(ta).getCount());
    }

    @Test
    public void commentReplyDeleteMyReplyAndLikeOnSomeonesPosts() throws Exception {
        App.login("13800000001", "123456");
        TaDynamicActivity ta = open("2001");
        // before is read from the adapter, so the new comment is expected at index before, the end
        // of post 103's comment lines.
        int before = adapter(ta).getList().get(at(ta, "103")).getComments().size();
        // info_ll opens the comment box for the post; send first asserts that the box is visible.
        row(ta, at(ta, "103")).findViewById(R.id.info_ll).performClick();
        send(ta, "老师好");
        App.until(() -> adapter(ta).getList().get(at(ta, "103")).getComments().size() == before + 1);
        assertEquals("a comment, not a reply to myself", "李明:老师好", comment(row(ta, at(ta, "103")), before).getText().toString());

        // Tapping someone else's existing comment turns the box into a reply, as the hint shows.
        comment(row(ta, at(ta, "108")), 0).performClick();
        assertEquals("回复 王芳", ((TextView) ta.findViewById(R.id.notice_comment_et)).getHint().toString());
        send(ta, "一起去");
        // Post 108 starts with one comment, so the reply makes 2 and shows at index 1.
        App.until(() -> adapter(ta).getList().get(at(ta, "108")).getComments().size() == 2);
        assertEquals("李明回复王芳:一起去", comment(row(ta, at(ta, "108")), 1).getText().toString());

        // Tapping my own reply opens a popup whose delete control removes it, bringing the post
        // back to 1 comment.
        comment(row(ta, at(ta, "108")), 1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        App.until(() -> adapter(ta).getList().get(at(ta, "108")).getComments().size() == 1);

        // row is built once and kept, so waiting on its like_image shows that the click updates
        // this very view.
        View row = row(ta, at(ta, "108"));
        assertTrue(row.findViewById(R.id.like_image).isSelected());
        row.findViewById(R.id.like_ll).performClick();
        App.until(() -> !row.findViewById(R.id.like_image).isSelected());
        // After the reload the numbers come from the server: one comment left, a praise count of
        // 1, and no praise of mine.
        pull(ta, ta, false);
        assertEquals(1, adapter(ta).getList().get(at(ta, "108")).getComments().size());
        assertEquals(1, adapter(ta).getList().get(at(ta, "108")).getPraiseNum());
        assertFalse(adapter(ta).getList().get(at(ta, "108")).getIsPraise() == 1);
    }

    @Test
    public void anExpiredLoginShowsServerErrorAndAnEmptyList() throws Exception {
        // No login here: the server is started and a saved token of "expired" makes the requests
        // come back as errors.
        App.server();
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        TaDynamicActivity ta = (TaDynamicActivity) App.open(
                new Intent(RuntimeEnvironment.getApplication(), TaDynamicActivity.class).putExtra("userId", "1001"));
        App.untilToast("服务器异常");
        // Neither a reload nor a more may bring in posts after the error.
        pull(ta, ta, false);
        pull(ta, ta, true);
        assertEquals(0, adapter(ta).getCount());
    }

    @Test
    public void unreadableOrMissingAnswersStopTheSpinnerAndMoreAsksForTheSamePageAgain() throws Exception {
        App.login("13800000001", "123456");
        TaDynamicActivity ta;
        try {
            // The activity opened under the HTML answer is not kept; only its error toast is
            // awaited.
            App.answerEveryRequest(200, "<html>error</html>");
            App.open(new Intent(RuntimeEnvironment.getApplication(), TaDynamicActivity.class).putExtra("userId", "1001"));
            App.untilToast("服务器异常");// the user's name and pictures
            App.restore();
            ta = open("1001");
            // A status of 0 with an empty body is the second kind of failure. Both pulls must
            // still end the refresh, because pull only returns once isRefreshing turns false.
            App.answerEveryRequest(0, "");
            pull(ta, ta, false);
            pull(ta, ta, true);
        } finally {
            // restore runs in finally, so the normal answers come back even if a step above
            // throws.
            App.restore();
        }
        // 8 is page 1's 5 posts plus page 2. The failed more before it must not have moved the
        // page counter on.
        pull(ta, ta, true);
        assertEquals("page 2 comes after page 1", 8, adapter(ta).getCount());
        int comments = adapter(ta).getList().get(0).getComments().size();
        // The comment is sent while every answer is unreadable HTML, so the post's comment list
        // must keep its earlier size.
        App.answerEveryRequest(200, "<html>error</html>");
        try {
            row(ta, 0).findViewById(R.id.info_ll).performClick();
            send(ta, "好");
            App.settle();// the unreadable answer to the comment arrives
        } finally {
            App.restore();
        }
        assertEquals(comments, adapter(ta).getList().get(0).getComments().size());
    }
}
