/*
 * Robolectric tests of the 发现 feed tab, together with public static helpers that take the activity
 * as a parameter so TaDynamicActivityTest can reuse them on its own list. The helpers find posts
 * by id in the list adapter, build fresh rows and comment lines from the current data, and start a
 * reload or a more through a given listener, returning once the spinner stops. Each test logs in
 * and opens the tab into the shared screen field, acts on rows, and confirms what was stored
 * either by reloading or with ask, which posts straight to the server with the saved token.
 * Failure tests override every answer and restore the normal ones in finally.
 */
package cn.ixsario.zhxy_student.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.TaDynamicActivity;
import cn.ixsario.zhxy_student.ui.activity.lookphoto.ImagePagerActivity;
import cn.ixsario.zhxy_student.ui.find.activity.NewMsgActivity;
import cn.ixsario.zhxy_student.ui.find.adapter.FindFriendsListAdapter;
import cn.ixsario.zhxy_student.ui.find.model.PersonMsgJson.DataEntity.PostsEntity;
import cn.ixsario.zhxy_student.util.HeadImageUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The 发现 tab: the friend circle feed and what can be done on it. Also used for TaDynamicActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    /**
     * The main activity of the current test. open, tab and failedAnswersLeaveTheTabStanding set
     * it, and the private adapter and pull read it, so it must be set before they are used.
     */
    private Activity screen;

    /** Logs in and opens 发现, waiting for my name and the first page: the page asks for it twice (initData and onResume). */
    private void open(String phone) throws Exception {
        // login returns the main activity, which holds the tab bar and the feed.
        screen = App.login(phone, "123456");
        ((RadioButton) screen.findViewById(R.id.tab_find)).performClick();
        ((FragmentActivity) screen).getSupportFragmentManager().executePendingTransactions();
        // A one-element array lets the anonymous observer count; each change to the adapter's data
        // counts as one answer.
        int[] answers = {0};
        adapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        TextView name = (TextView) screen.findViewById(R.id.user_name_tv_1);
        // Waits for two data changes, one for each page request, as well as posts in the list and
        // the header name.
        App.until(() -> answers[0] == 2 && adapter().getCount() > 0 && name.length() > 0);
    }

    public static FindFriendsListAdapter adapter(Activity screen) {
        // The refreshable view is the inner ListView. Its adapter is a HeaderViewListAdapter
        // because the list has header views, so the feed adapter is unwrapped from it.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.friendster_list_content)).getRefreshableView();
        return (FindFriendsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private FindFriendsListAdapter adapter() {
        return adapter(screen);
    }

    /**
     * Linear search by post id that returns the position, or -1; tests wait for a negative value
     * to see a post leave the list.
     */
    public static int at(Activity screen, String postId) {
        List<PostsEntity> posts = adapter(screen).getList();
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId().equals(postId)) {
                return i;
            }
        }
        return -1;
    }

    /** A freshly bound row of the list, as the list would show it. */
    public static View row(Activity screen, int position) {
        // With no convertView and no parent the adapter builds a new row from the current data, so
        // each call reflects the list as it is now.
        return adapter(screen).getView(position, null, null);
    }

    /** Comment line n of a row. */
    public static TextView comment(View row, int n) {
        // A row's comment lines sit in an inner ListView, and line n is built fresh from that
        // list's adapter.
        ListView replies = (ListView) row.findViewById(R.id.replay_list);
        return (TextView) replies.getAdapter().getView(n, null, replies);
    }

    /** Pulls the list down (reload) or up (more) and waits for the answer. */
    @SuppressWarnings("unchecked")
    public static void pull(Activity screen, PullToRefreshBase.OnRefreshListener2<ListView> listener, boolean up) {
        PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.friendster_list_content);
        // The listener is removed before setRefreshing(false), so putting the view into its
        // refreshing state starts no load by itself. The chosen direction is then started by
        // calling the listener directly.
        ptr.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) null);
        ptr.setRefreshing(false);
        ptr.setOnRefreshListener(listener);
        if (up) {
            listener.onPullUpToRefresh(ptr);
        } else {
            listener.onPullDownToRefresh(ptr);
        }
        // Returns only once the code under test ends the refresh, so a spinner left running keeps
        // pull waiting.
        App.until(() -> !ptr.isRefreshing());
    }

    private void pull(boolean up) {
        // The feed fragment in main_content is itself the refresh listener.
        pull(screen, (FindFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.main_content), up);
    }

    /** Types into the comment box that a click opened and sends. */
    public static void send(Activity screen, String text) {
        // Fails at once if no earlier click opened the comment box.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_ll).getVisibility());
        App.type(screen, R.id.notice_comment_et, text);
        App.click(screen, R.id.send_comment_tv);
    }

    /** Asks the server replacement directly, as the logged-in user, to check what it keeps. */
    public static JsonObject ask(String name, String... params) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // Every request carries the saved token, or an empty one if none is saved.
        map.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "token", ""));
        // params are read as name and value pairs; an odd count runs past the end at params[i +
        // 1].
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // A one-element array lets the callback lambda hand back the raw reply text.
        String[] answer = {null};
        new HttpClientUtil(result -> answer[0] = result).postRequest("http://school.example/zhyun_app/app/" + name + ".html", map);
        App.until(() -> answer[0] != null);
        // Only the reply's data object is returned.
        return JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void feedShowsMyHeaderAndPostsAndLoadsPagesOnPull() throws Exception {
        open("13800000001");
        assertEquals("李明", ((TextView) screen.findViewById(R.id.user_name_tv_1)).getText().toString());
        // 5 posts make up one page.
        assertEquals(5, adapter().getCount());
        View row = row(screen, at(screen, "101"));
        assertEquals("王芳", ((TextView) row.findViewById(R.id.notice_user)).getText().toString());
        assertEquals("今天的篮球赛我们班赢了！", ((TextView) row.findViewById(R.id.notice_detail)).getText().toString());
        // Post 101 has one like, shown as selected, two pictures, and a first comment by the
        // logged-in user.
        assertEquals("1", ((TextView) row.findViewById(R.id.like_tv)).getText().toString());
        assertTrue(row.findViewById(R.id.like_image).isSelected());
        assertEquals(2, ((GridView) row.findViewById(R.id.content_image_gridview)).getAdapter().getCount());
        assertEquals("李明:厉害！", comment(row, 0).getText().toString());
        // The delete control is hidden on 101, another user's post, and shown on 102.
        assertEquals(View.GONE, row.findViewById(R.id.delete_notice).getVisibility());
        assertEquals(View.VISIBLE, row(screen, at(screen, "102")).findViewById(R.id.delete_notice).getVisibility());

        // A pull up loads page 2 for 10 posts, and a reload goes back to 5. The next more must
        // reach 10 again, which needs the reload to have reset the page counter.
        pull(true);
        assertEquals(10, adapter().getCount());
        pull(false);
        assertEquals(5, adapter().getCount());
        pull(true);
        assertEquals("after a reload, more starts again at page 2", 10, adapter().getCount());
    }

    @Test
    public void likeThenUnlike() throws Exception {
        open("13800000001");
        View row = row(screen, at(screen, "103"));
        row.findViewById(R.id.like_ll).performClick();
        // row was built before the click, so its like_image turning selected shows the view is
        // updated in place.
        App.until(() -> row.findViewById(R.id.like_image).isSelected());
        assertEquals("1", ((TextView) row.findViewById(R.id.like_tv)).getText().toString());
        // The reload shows that the server kept the like.
        pull(false);
        assertEquals(1, adapter().getList().get(at(screen, "103")).getIsPraise());

        // A new row is built from the reloaded data before the unlike.
        View again = row(screen, at(screen, "103"));
        again.findViewById(R.id.like_ll).performClick();
        App.until(() -> "0".equals(((TextView) again.findViewById(R.id.like_tv)).getText().toString()));
        assertFalse(again.findViewById(R.id.like_image).isSelected());
    }

    @Test
    public void commentReplyAndDeleteMyOwnComment() throws Exception {
        open("13800000001");
        int before = adapter().getList().get(at(screen, "103")).getComments().size();
        row(screen, at(screen, "103")).findViewById(R.id.info_ll).performClick();
        // A tap on the post itself gives a plain comment, with the hint 评论.
        assertEquals("评论", ((TextView) screen.findViewById(R.id.notice_comment_et)).getHint().toString());
        send(screen, "收到，谢谢老师");
        App.until(() -> adapter().getList().get(at(screen, "103")).getComments().size() == before + 1);
        assertEquals("李明:收到，谢谢老师", comment(row(screen, at(screen, "103")), before).getText().toString());

        comment(row(screen, at(screen, "102")), 0).performClick();
        assertEquals("回复 王芳", ((TextView) screen.findViewById(R.id.notice_comment_et)).getHint().toString());
        send(screen, "我也想借");
        App.until(() -> adapter().getList().get(at(screen, "102")).getComments().size() == 3);
        assertEquals("李明回复王芳:我也想借", comment(row(screen, at(screen, "102")), 2).getText().toString());

        // Tapping my own reply opens a popup with a delete control.
        comment(row(screen, at(screen, "102")), 2).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.delete).performClick();
        App.until(() -> adapter().getList().get(at(screen, "102")).getComments().size() == 2);
        // The reload confirms the server removed the reply too.
        pull(false);
        assertEquals("the server deleted it", 2, adapter().getList().get(at(screen, "102")).getComments().size());
    }

    @Test
    public void deleteMyOwnPostAfterAskingThenLikeTheNextOne() throws Exception {
        open("13800000001");
        // position is kept so the post that moves into it can be checked afterwards.
        int position = at(screen, "104");
        row(screen, position).findViewById(R.id.delete_notice).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除该条说说吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // at returns a negative value once 104 has left the list.
        App.until(() -> at(screen, "104") < 0);

        // 105, the next post, now fills 104's old position.
        assertEquals("105", adapter().getList().get(position).getId());
        View row = row(screen, position);
        row.findViewById(R.id.like_ll).performClick();
        App.until(() -> row.findViewById(R.id.like_image).isSelected());
        pull(false);
        assertTrue(at(screen, "104") < 0);
        // After the reload 105 has one like, so the click went to the post shown at that position
        // and not to the removed one.
        assertEquals("the like went to the post shown", 1, adapter().getList().get(at(screen, "105")).getPraiseNum());
    }

    @Test
    public void pictureOpensTheViewerAtThatPicture() throws Exception {
        open("13800000001");
        GridView grid = (GridView) row(screen, at(screen, "101")).findViewById(R.id.content_image_gridview);
        // Item 1 is the second of two pictures, so the viewer opens at 2/2; moving to page 0 shows
        // 1/2.
        grid.performItemClick(null, 1, 1);
        Activity viewer = App.next(screen);
        assertTrue(viewer instanceof ImagePagerActivity);
        TextView indicator = (TextView) viewer.findViewById(R.id.image_indicator);
        assertEquals("2/2", indicator.getText().toString());
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.image_pager)).setCurrentItem(0);
        assertEquals("1/2", indicator.getText().toString());
    }

    @Test
    public void avatarOpensThatUsersPosts() throws Exception {
        open("13800000001");
        // The avatar on post 101 opens its author's posts, all of them belonging to user 1002.
        row(screen, at(screen, "101")).findViewById(R.id.head_icon).performClick();
        Activity ta = App.next(screen);
        assertTrue(ta instanceof TaDynamicActivity);
        TextView name = (TextView) ta.findViewById(R.id.user_name_tv_1);
        App.until(() -> adapter(ta).getCount() > 0 && name.length() > 0);
        assertEquals("王芳", name.getText().toString());
        for (PostsEntity post : adapter(ta).getList()) {
            assertEquals("1002", post.getUserId());
        }
    }

    private File picture(File file) throws Exception {
        // Creates the parent folders, then writes a new 40 by 30 RGB image there as a JPEG.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Clicks the cover image, then one button of the popup it opens.
     */
    private void tapCover(int button) {
        screen.findViewById(R.id.tag_iv_1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    @Test
    public void coverFromTheAlbumIsUploadedAndShown() throws Exception {
        open("13800000001");
        tapCover(R.id.item_popupwindows_Photo);
        // The album pick is answered below with the picture's file Uri as its data.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File chosen = picture(new File(screen.getFilesDir(), "album/chosen.jpg"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        App.untilToast("修改成功");
        assertTrue(((android.widget.ImageView) screen.findViewById(R.id.tag_iv_1)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // ask reads the user's data back from the server: the stored cover path starts with
        // upload/cover/1001-.
        assertTrue(ask("getUserData").get("cover").getAsString().startsWith("upload/cover/1001-"));
    }

    @Test
    public void cameraPictureIsHandedOnByMainActivity() throws Exception {
        open("13800000001");
        tapCover(R.id.item_popupwindows_camera);
        // The camera is expected to write to HeadImageUtils.imageUriFromCamera, so the picture is
        // put at that path before the result arrives with no data.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(HeadImageUtils.imageUriFromCamera.getPath()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        App.untilToast("修改成功");
    }

    @Test
    public void newCommentsAndLikesOnMyPostsShowTheBannerAndTheList() throws Exception {
        // User 1002 likes and comments on post 107 by user 1001, which gives 1001 two new
        // messages.
        App.login("13800000002", "123456");
        Activity ta = App.open(new Intent(RuntimeEnvironment.getApplication(), TaDynamicActivity.class).putExtra("userId", "1001"));
        App.until(() -> adapter(ta).getCount() > 0);
        View row = row(ta, at(ta, "107"));
        row.findViewById(R.id.like_ll).performClick();
        App.until(() -> row.findViewById(R.id.like_image).isSelected());
        row.findViewById(R.id.info_ll).performClick();
        send(ta, "值日辛苦了");
        App.until(() -> adapter(ta).getList().get(at(ta, "107")).getComments().size() == 1);

        // Logging in as 1001 afterwards must show the banner counting those two messages.
        open("13800000001");
        App.until(() -> screen.findViewById(R.id.new_notice_info).getVisibility() == View.VISIBLE);
        assertEquals("2条新信息", ((TextView) screen.findViewById(R.id.new_notice_num)).getText().toString());
        App.click(screen, R.id.new_notice_info);
        Activity news = App.next(screen);
        assertTrue(news instanceof NewMsgActivity);
        ListView list = (ListView) news.findViewById(R.id.newmsg_list);
        App.until(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the comment, showing its author, its text and the post's text; row 1 is the
        // like.
        View comment = list.getAdapter().getView(0, null, list);
        assertEquals("王芳", ((TextView) comment.findViewById(R.id.msg_name)).getText().toString());
        assertEquals("值日辛苦了", ((TextView) comment.findViewById(R.id.msg_nl)).getText().toString());
        assertEquals("今天值日。", ((TextView) comment.findViewById(R.id.msg_tx)).getText().toString());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.msg_zan).getVisibility());
        assertEquals("read once shown", 0, ask("messageNumShow").get("number").getAsInt());
    }

    @Test
    public void failedAnswersLeaveTheTabStanding() throws Exception {
        // No login here: a saved token of "expired" and a userId of 1001, then MainActivity is
        // built directly.
        App.server();
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        SPManager.saveString(RuntimeEnvironment.getApplication(), "userId", "1001");
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.tab_find)).performClick();
        App.untilToast("服务器异常");
        // After the error neither pull may add posts, and the new-message banner stays hidden.
        pull(false);
        pull(true);
        assertEquals(0, adapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.new_notice_info).getVisibility());
    }

    /**
     * Opens the feed tab on screen without waiting for any data.
     */
    private void tab() {
        ((RadioButton) screen.findViewById(R.id.tab_find)).performClick();
        ((FragmentActivity) screen).getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void unreadableOrMissingAnswersStopTheSpinnerAndMoreAsksForTheSamePageAgain() throws Exception {
        screen = App.login("13800000001", "123456");
        try {
            // HTML with status 200 makes the first answers unreadable; the awaited toast comes
            // from the header request.
            App.answerEveryRequest(200, "<html>error</html>");
            tab();
            App.untilToast("服务器异常");// my header
            App.restore();
            // Status 0 with an empty body makes the reload fail. After restore, a good reload
            // gives the normal 5 posts.
            App.answerEveryRequest(0, "");
            pull(false);
            App.restore();
            pull(false);
            assertEquals(5, adapter().getCount());
            // Both kinds of failure are then tried on more. Neither may move the page counter on,
            // so the next good more must bring page 2.
            App.answerEveryRequest(200, "<html>error</html>");
            pull(true);
            App.restore();
            App.answerEveryRequest(0, "");
            pull(true);
        } finally {
            App.restore();
        }
        // 10 is page 1's 5 posts plus page 2's 5.
        pull(true);
        assertEquals("page 2 comes after page 1", 10, adapter().getCount());
    }

    @Test
    public void aPostWithoutACommentsListIsShownAndTakesAComment() throws Exception {
        screen = App.login("13800000001", "123456");
        try {
            // The only post in this answer has no comments field.
            App.answerEveryRequest(200, "{\"result\":200,\"data\":{\"posts\":[{\"id\":\"103\",\"userId\":\"2001\","
                    + "\"userName\":\"张老师\",\"content\":\"明天上午第二节课改到302教室。\",\"createTime\":\"2016-05-19 16:00\",\"pics\":[]}]}}");
            tab();
            App.until(() -> adapter().getCount() == 1);
            // Such a post is still shown, with a comment count of 0.
            assertEquals("0", ((TextView) row(screen, 0).findViewById(R.id.info_tv)).getText().toString());
        } finally {
            App.restore();
        }
        // After restore the comment reaches the normal server, and the post's comments list
        // appears with that one entry.
        row(screen, 0).findViewById(R.id.info_ll).performClick();
        send(screen, "收到");
        App.until(() -> adapter().getList().get(0).getComments() != null && adapter().getList().get(0).getComments().size() == 1);
        assertEquals("李明:收到", comment(row(screen, 0), 0).getText().toString());
    }
}
