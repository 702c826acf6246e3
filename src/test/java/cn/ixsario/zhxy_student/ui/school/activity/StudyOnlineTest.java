/*
 * Robolectric tests for the online-study screens. They cover the school's video list and its
 * two-level category filter, the title search with its SearchVideoAdapter, and the video page with
 * its poster, player and comments. They also cover sharing a video card to contacts picked in a
 * tree, and recreation of the screens. Helpers read lists through their adapters and take each
 * started activity with App.next. Tests that change the server, whether with canned answers, a
 * slow proxy set up by slowly(), or a replaced token, undo it with App.restore. The proxy is
 * stopped as well.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.SchoolFragmentTest;
import cn.ixsario.zhxy_student.ui.school.adapter.SearchVideoAdapter;
import cn.ixsario.zhxy_student.ui.school.fragment.OnLineFragment;
import cn.ixsario.zhxy_student.ui.school.model.FirstItemEntity;
import cn.ixsario.zhxy_student.ui.school.model.SecondItemEntity;
import cn.ixsario.zhxy_student.ui.school.model.VideoCommentEntity;
import cn.ixsario.zhxy_student.ui.school.model.VideoListEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.view.video.PlayerActivity;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyOnlineTest {

    /** 在线学习 from the school home, once its list of videos is in. */
    private static Activity study() throws Exception {
        Activity study = SchoolFragmentTest.open(R.id.school_study);
        // The list view may not exist until its page is created, so the check for it comes before
        // reading titles.
        App.until(() -> study.findViewById(R.id.locaVideo_lv) != null && titles(study).size() > 0);
        return study;
    }

    /** The titles of the 本校视频 list (row 0 is the 当前课程 header). */
    private static List<String> titles(Activity study) {
        ListView list = study.findViewById(R.id.locaVideo_lv);
        List<String> titles = new ArrayList<String>();
        // Starts after the header views, so the list's titles hold videos only.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            titles.add(((VideoListEntity.DataBean.VideosBean) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static String header(Activity study) {
        return ((TextView) study.findViewById(R.id.topView_title)).getText().toString();
    }

    private static List<String> cates(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            Object cate = list.getItemAtPosition(i);
            // The popup's first list holds first-level category beans and its second list holds
            // second-level ones; any other item type throws ClassCastException.
            names.add(cate instanceof FirstItemEntity.DataBean.VideoCatesBean
                    ? ((FirstItemEntity.DataBean.VideoCatesBean) cate).getCateName()
                    : ((SecondItemEntity.DataBean.VideoCatesBean) cate).getCateName());
        }
        return names;
    }

    /** The page of the video in that row of the list. */
    private static Activity video(Activity study, int row) {
        ((ListView) study.findViewById(R.id.locaVideo_lv)).performItemClick(null, row, row);
        return App.next(study);
    }

    @Test
    public void listsTheSchoolsVideosNewestFirstAndTheOnlineTabOpens() throws Exception {
        Activity study = study();
        // The expected order of the seed's six videos is the check for newest first.
        assertEquals("[唐诗三首赏析, 一次函数的图像, 三角形全等的判定, 二次函数入门, 一般现在时, 记叙文写作方法]", titles(study).toString());
        shadowOf((ListView) study.findViewById(R.id.locaVideo_lv)).populateItems();
        String screen = App.screen(study);
        // The header row shows "全部" while no category is picked.
        assertTrue(screen, screen.contains("当前课程：全部 | 唐诗三首赏析 | 赏析《静夜思》《春晓》《登鹳雀楼》。 | 最后更新:2016-06-05"));

        App.click(study, R.id.study_tabVideo);
        App.pass(100);
        assertEquals(1, ((ViewPager) study.findViewById(R.id.study_viewPager)).getCurrentItem());
        assertTrue(study.findViewById(R.id.study_tabVideoTv).isSelected());
        // The tag FragmentPagerAdapter gives page 1 shows the online tab's fragment is in place.
        assertTrue(((FragmentActivity) study).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.study_viewPager + ":1") instanceof OnLineFragment);
    }

    @Test
    public void theCategoryPopupFiltersTheVideosByASecondLevelCategoryOfTheFirstPicked() throws Exception {
        Activity study = study();
        App.until(() -> {// the filter button opens the popup once the categories are in
            // Clicking retries until a popup exists, because none opens before the categories
            // load.
            App.click(study, R.id.title_comment2);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView first = popup.getContentView().findViewById(R.id.pop_listview_left);
        ListView second = popup.getContentView().findViewById(R.id.pop_listview_right);
        assertEquals("[数学, 语文, 英语]", cates(first).toString());
        // Before any pick, the second list shows the second level of the first category in the
        // first list.
        App.until(() -> cates(second).toString().equals("[函数, 几何]"));

        first.performItemClick(null, 1, 1);
        App.until(() -> cates(second).toString().equals("[古诗词, 作文]"));
        second.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        App.until(() -> titles(study).toString().equals("[记叙文写作方法]"));
        // The header joins the first- and second-level names that were picked.
        assertEquals("当前课程：语文作文", header(study));
        Thread.sleep(500);// the popup's dismiss reloads 语文's second level: let that answer come before the next pick
        App.pass(0);

        App.click(study, R.id.title_comment2);
        first.performItemClick(null, 0, 0);
        App.until(() -> cates(second).toString().equals("[函数, 几何]"));
        second.performItemClick(null, 0, 0);
        App.until(() -> titles(study).toString().equals("[一次函数的图像, 二次函数入门]"));// not the other school's
        assertEquals("当前课程：数学函数", header(study));

        App.click(study, R.id.title_comment2);
        // "all_video" clears the filter back to the six videos and the "全部" header.
        popup.getContentView().findViewById(R.id.all_video).performClick();
        App.until(() -> titles(study).size() == 6);
        assertEquals("当前课程：全部", header(study));
    }

    @Test
    public void searchingPartOfATitleListsTheMatchesAndThePickOpensThatVideo() throws Exception {
        Activity study = study();
        App.click(study, R.id.title_rights);
        Activity search = App.next(study);
        AutoCompleteTextView input = search.findViewById(R.id.searchVideo_auto);
        input.setText("三角");
        // mList is the adapter's field, read directly to get the matched beans.
        SearchVideoAdapter matches = (SearchVideoAdapter) input.getAdapter();
        App.until(() -> matches.getCount() == 1);
        assertEquals("三角形全等的判定", matches.mList.get(0).getTitle());

        input.getOnItemClickListener().onItemClick(null, null, 0, 0);// the first row of the drop-down
        Activity video = App.next(search);
        assertTrue(video instanceof VideoInfoActivity);
        // The title travels as the "cardTitle" extra, and the page's title bar shows the category.
        assertEquals("三角形全等的判定", video.getIntent().getStringExtra("cardTitle"));
        assertEquals("数学几何", ((TextView) video.findViewById(R.id.title_Text)).getText());
        assertEquals("3", SPManager.getString(video, "VideoId", ""));// what its comments and a share are for
    }

    @Test
    public void aVideosPageShowsItsPosterAndDetailsPlaysItAndTakesAComment() throws Exception {
        Activity study = study();
        // Row 2 is the second video, "一次函数的图像", which the checks below expect with its file 1.mp4.
        Activity video = video(study, 2);
        ImageView poster = video.findViewById(R.id.videoInfo_bg);
        // Only a decoded image gives a BitmapDrawable, so the wait ends once the poster has
        // loaded.
        App.until(() -> poster.getDrawable() instanceof BitmapDrawable);// the poster file came from the server
        String screen = App.screen(video);
        assertTrue(screen, screen.contains("数学函数 | 张老师 | 讲师 | 在线人数:128人 | 时长:15:20 | 最后更新时间:2016-06-01 | 用描点法画出一次函数的图像，认识斜率和截距。"));

        App.click(video, R.id.videoInfo_play);
        Activity player = App.next(video);
        assertTrue(player instanceof PlayerActivity);
        // The player's VideoView is the first child of the content frame.
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The video URL is the server origin plus /files/video/1.mp4.
        assertEquals(App.server().origin() + "/files/video/1.mp4", shadowOf(view).getVideoURIString());
        // START shows that playback was started, not just that a URI was set.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        App.click(video, R.id.study_tabComment);
        ListView comments = video.findViewById(R.id.videocomment_lv);
        App.until(() -> comments.getCount() == 2);
        App.type(video, R.id.videocomment_ed, "例题很有用");
        App.click(video, R.id.videocomment_send);
        // The sent comment makes 3, and it comes first, ahead of the two earlier ones.
        App.until(() -> comments.getCount() == 3);
        VideoCommentEntity.DataBean.CommentsBean mine = (VideoCommentEntity.DataBean.CommentsBean) comments.getItemAtPosition(0);
        assertEquals("小明", mine.getNick());
        assertEquals("例题很有用", mine.getComment());
        assertEquals("斜率那部分再看一遍就懂了", ((VideoCommentEntity.DataBean.CommentsBean) comments.getItemAtPosition(1)).getComment());
    }

    /** Taps the row at that position of the share tree (row 0 is the strip of the picked contacts). */
    private static void tap(ListView tree, int row) {
        tree.performItemClick(null, row, row);
        // Lets the expand or collapse settle before the next tap reads the rows.
        App.pass(50);
    }

    /** Picks the contact in that row of the share tree. */
    private static void pick(ListView tree, int row) {
        // Creates child views, which the lookup below needs.
        shadowOf(tree).populateItems();
        // getChildAt counts only visible children, so the adapter row is shifted by the first
        // visible position.
        tree.getChildAt(row - tree.getFirstVisiblePosition()).findViewById(R.id.searchLayout_item).performClick();
    }

    private static List<YWMessage> chat(String bcId) {
        // The messages held by the IM kit's one-to-one conversation with that id; the test reads
        // them directly instead of opening a chat screen.
        return MyApplication.mIMKit.getConversationService().getConversation(YWConversationType.P2P, bcId)
                .getMessageLoader().getLoadedMessages();
    }

    @Test
    public void sharingAVideoSendsItsCardToEachContactPicked() throws Exception {
        Activity study = study();
        Activity video = video(study, 2);
        App.click(video, R.id.title_rights);
        Activity shared = App.next(video);
        ListView tree = shared.findViewById(R.id.sharedId_tree);
        App.until(() -> tree.getCount() == 2);// the strip and 学生
        tap(tree, 1);// 学生: 初二(1)班, 初二(2)班
        tap(tree, 2);// 初二(1)班: 李明, 王芳
        pick(tree, 4);// 王芳
        tap(tree, 5);// 初二(2)班: 赵强, 刘洋
        pick(tree, 6);// 赵强
        // The strip gets one view per picked contact.
        assertEquals(2, ((ViewGroup) shared.findViewById(R.id.shared_linea)).getChildCount());

        App.click(shared, R.id.title_Right);// 发送
        Activity card = App.next(shared);
        String screen = App.screen(card);
        // The card counts the picked contacts and shows the video title.
        assertTrue(screen, screen.contains("发送到联系人(2) | 一次函数的图像 | 取消 | 发送"));
        App.click(card, R.id.sharedCard_sure);
        assertEquals("分享成功", App.toast());
        assertTrue(card.isFinishing());
        // Each picked contact gets exactly one message: a custom type 3 card with the video's id,
        // title and poster path.
        for (String bcId : new String[] {"stu1002", "stu1003"}) {
            assertEquals(1, chat(bcId).size());
            String content = chat(bcId).get(0).getContent();
            assertTrue(content, content.contains("\"customizeMessageType\":3") && content.contains("\"id\":\"1\"")
                    && content.contains("\"title\":\"一次函数的图像\"") && content.contains("/files/video/1.png"));
        }
        // The id stu1001 gets no message.
        assertEquals(0, chat("stu1001").size());
    }

    @Test
    public void afterTheScreenIsRecreatedSearchAndAllStillWork() throws Exception {
        App.login("13800000001", "123456");
        ActivityController<StudyOnlineActivity> controller = Robolectric.buildActivity(StudyOnlineActivity.class).setup();
        // All six videos are loaded before the recreate, so the counts after it are checked
        // against a full list.
        App.until(() -> titles(controller.get()).size() == 6);
        controller.recreate();// a turn of the phone: the pager gets its two pages back from the fragment manager
        Activity study = controller.get();
        App.until(() -> study.findViewById(R.id.locaVideo_lv) != null && titles(study).size() == 6);
        App.click(study, R.id.title_rights);
        assertTrue(App.next(study) instanceof VideoSearchActivity);
        App.until(() -> {
            App.click(study, R.id.title_comment2);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.all_video).performClick();
        // The header is checked right after the click, without a wait.
        assertEquals("当前课程：全部", header(study));
    }

    /**
     * Points the app at a server that hands each request on to the one it used and answers 300 ms later, as
     * over a network: the screen is laid out before the answer comes. Stop it and {@link App#restore()} after.
     */
    private static HttpServer slowly() throws IOException {
        // The current origin is read before the property is overwritten, so the proxy forwards to
        // the server the app used until now.
        String origin = System.getProperty("zhxy.server");
        // Port 0 lets the system pick a free port.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(origin + exchange.getRequestURI()).openConnection();
            // With setDoOutput(true), HttpURLConnection sends a GET as a POST, so each request is
            // forwarded as a POST with the original body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            conn.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            byte[] answer = conn.getInputStream().readAllBytes();
            // The answer is always 200, using the forwarded body's length; a failing upstream
            // throws from getInputStream instead.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        slow.start();
        // Requests made after this go to the proxy until App.restore.
        System.setProperty("zhxy.server", "http://127.0.0.1:" + slow.getAddress().getPort());
        return slow;
    }

    @Test
    public void aVideoOpenedByItsIdKeepsItsDetailsWhenTheScreenIsRecreated() throws Exception {
        Activity main = App.login("13800000001", "123456");
        // The saved "VideoId" is set to match the "video_id" extra.
        SPManager.saveString(main, "VideoId", "1");
        HttpServer slow = slowly();
        try {
            ActivityController<VideoInfoActivity> controller = Robolectric.buildActivity(VideoInfoActivity.class,
                    new Intent().putExtra("video_id", "1")).setup();
            App.until(() -> App.screen(controller.get()).contains("数学函数 | 张老师 | 讲师 | 在线人数:128人"));
            // The recreated screen, whose details come 300 ms late, must show them again.
            controller.recreate();
            App.until(() -> App.screen(controller.get()).contains("数学函数 | 张老师 | 讲师 | 在线人数:128人"));
        } finally {
            slow.stop(0);
            App.restore();
        }
    }

    @Test
    public void aVideoWithoutAPosterOpens() throws Exception {
        App.login("13800000001", "123456");
        // Opened with details in extras and empty picture and URL values; the title bar shows the
        // "title" extra.
        Activity video = App.open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class)
                .putExtra("title", "全部").putExtra("subject", "数学函数").putExtra("Uploader", "张老师").putExtra("JobTitle", "讲师")
                .putExtra("BroadcastNum", "128").putExtra("VideoTime", "15:20").putExtra("Updatime", "1464753600000")
                .putExtra("contents", "").putExtra("head", "").putExtra("url", "").putExtra("cardTitle", "一次函数的图像"));
        assertEquals("全部", ((TextView) video.findViewById(R.id.title_Text)).getText());
        try {// the details as the server may give them: no picture
            App.answerEveryRequest(200, "{\"result\":200,\"msg\":\"成功\",\"data\":{\"comments\":[],\"video\":{\"id\":\"1\","
                    + "\"title\":\"一次函数的图像\",\"firstCate\":\"数学\",\"secondCate\":\"函数\",\"uploader\":\"张老师\",\"jobTitle\":\"讲师\","
                    + "\"head\":\"\",\"broadcastNum\":\"128\",\"videoTime\":\"15:20\",\"updatime\":\"1464753600000\",\"descript\":\"\",\"src\":\"\"}}}");
            HttpServer slow = slowly();
            // Opened by id only, so its details come from the canned answer, which also has no
            // picture.
            Activity byId = App.open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("video_id", "1"));
            App.until(() -> App.screen(byId).contains("数学函数 | 张老师 | 讲师 | 在线人数:128人"));
            slow.stop(0);
        } finally {
            App.restore();
        }
    }

    private static ArrayList<VideoListEntity.DataBean.VideosBean> videos(String... titles) {
        ArrayList<VideoListEntity.DataBean.VideosBean> videos = new ArrayList<VideoListEntity.DataBean.VideosBean>();
        for (String title : titles) {
            // Each bean is built through Gson from a JSON object holding only its title.
            videos.add(GsonUtils.jsonToBean("{\"title\":\"" + title + "\"}", VideoListEntity.DataBean.VideosBean.class));
        }
        return videos;
    }

    private static String filter(SearchVideoAdapter adapter, String text) {
        // A one-element array, because the filter's listener lambda sets the flag.
        boolean[] done = new boolean[1];
        adapter.getFilter().filter(text, count -> done[0] = true);
        App.until(() -> done[0]);// the filter's answer comes through the main looper
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.mList.get(i).getTitle());
        }
        return shown.toString();
    }

    @Test
    public void theSearchFindsVideosAddedOrReplacedAfterItsFirstFilter() throws Exception {
        SearchVideoAdapter adapter = new SearchVideoAdapter(RuntimeEnvironment.getApplication(), videos("一次函数的图像"));
        // Filtering "二" on a single "一次函数的图像" matches nothing.
        assertEquals("[]", filter(adapter, "二"));
        adapter.addRes(videos("二次函数入门"));
        // After addRes, the added video is searched too, so "二" finds it.
        assertEquals("[二次函数入门]", filter(adapter, "二"));
        // An empty text shows every video, in list order.
        assertEquals("[一次函数的图像, 二次函数入门]", filter(adapter, ""));
        adapter.updateRes(videos("三角形全等的判定"));
        // updateRes replaces the videos, so only the new one remains.
        assertEquals("[三角形全等的判定]", filter(adapter, ""));
        // The replaced video is no longer found.
        assertEquals("[]", filter(adapter, "一"));
    }

    @Test
    public void aContactPickedThenMovedByAClosedClassIsUnpickedByATap() throws Exception {
        App.login("13800000001", "123456");
        Activity shared = App.open(new Intent(RuntimeEnvironment.getApplication(), SharedActivity.class)
                .putExtra("Picture", "x.png").putExtra("cardTitle ", "一次函数的图像"));
        ListView tree = shared.findViewById(R.id.sharedId_tree);
        App.until(() -> tree.getCount() == 2);
        tap(tree, 1);// 学生
        tap(tree, 2);// 初二(1)班: 李明, 王芳
        tap(tree, 5);// 初二(2)班: 赵强, 刘洋
        pick(tree, 6);// 赵强
        tap(tree, 2);// 初二(1)班 closes: 赵强 is now row 4
        pick(tree, 4);
        // A tap on the moved contact unpicks it, leaving the strip empty.
        assertEquals(0, ((ViewGroup) shared.findViewById(R.id.shared_linea)).getChildCount());
        App.click(shared, R.id.title_Right);
        // Sending with no one picked only toasts.
        assertEquals("请选择好友", App.toast());
    }

    @Test
    public void theShareScreenSaysTheServerIsBusyWhenTheSessionHasEnded() throws Exception {
        Activity main = App.login("13800000001", "123456");
        // An unknown token stands for an ended session, so the share screen's request is refused.
        SPManager.saveString(main, "token", "x");
        App.open(new Intent(main, SharedActivity.class));
        App.untilToast("服务器繁忙，请稍后再试");
    }
}
