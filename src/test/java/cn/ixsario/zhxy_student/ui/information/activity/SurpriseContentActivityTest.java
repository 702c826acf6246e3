/*
 * Tests the article screen SurpriseContentActivity: opening it from a row of the information list,
 * the page its WebView loads, the like and comment counts, and toggling like and favourite. Those
 * states are checked through the drawable level of each image. One test uses a second student who
 * had already liked article 2, and another sends an unreadable answer to every request. The text
 * helper returns an empty string for a hidden TextView, so a hidden count and an empty one read
 * the same.
 */
package cn.ixsario.zhxy_student.ui.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.InformationFragmentTest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurpriseContentActivityTest {

    private static int level(Activity activity, int id) {
        // For both the like image and the favourite image, level 0 is off and level 1 is on.
        return ((ImageView) activity.findViewById(id)).getDrawable().getLevel();
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void anArticleOpensFromItsRowWithItsPageAndTogglesLikeAndFavourite() throws Exception {
        Activity main = InformationFragmentTest.news();
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        // Position 1 is the first article row. Its super_fragment_three_item view takes the click
        // that starts the article screen, which App.next returns.
        ptr.getRefreshableView().getAdapter().getView(1, null, ptr).findViewById(R.id.super_fragment_three_item).performClick();
        Activity article = App.next(main);
        assertTrue(article instanceof SurpriseContentActivity);
        WebView web = (WebView) article.findViewById(R.id.surprise_content_web);
        App.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL ends with informationId=1, so the first listed article has id 1. It opens
        // with 2 likes, 12 comments and both images off.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/zhyun_app/app/informationPage.html?informationId=1"));
        assertEquals("2", text(article, R.id.surprise_content_gread_num));
        assertEquals("12", text(article, R.id.surprise_content_discuss_num));
        assertEquals(0, level(article, R.id.surprise_content_click_img));
        assertEquals(0, level(article, R.id.surprise_content_collection_img));

        // A like raises the count from 2 to 3 and sets level 1. A second tap brings it back to 2
        // and level 0.
        App.click(article, R.id.surprise_content_click);
        App.until(() -> text(article, R.id.surprise_content_gread_num).equals("3"));
        assertEquals(1, level(article, R.id.surprise_content_click_img));
        App.click(article, R.id.surprise_content_click);
        App.until(() -> text(article, R.id.surprise_content_gread_num).equals("2"));
        assertEquals(0, level(article, R.id.surprise_content_click_img));

        // Favourite toggles in the same way, toasting 收藏成功 when set and 取消收藏 when cleared.
        App.click(article, R.id.surprise_content_collection);
        App.untilToast("收藏成功");
        assertEquals(1, level(article, R.id.surprise_content_collection_img));
        App.click(article, R.id.surprise_content_collection);
        App.untilToast("取消收藏");
        assertEquals(0, level(article, R.id.surprise_content_collection_img));
    }

    @Test
    public void aLikeGivenBeforeIsTakenBackAndAFavouriteIsKeptForTheNextOpening() throws Exception {
        App.login("13800000002", "123456");
        // Article 2 is opened directly by adid. A count of 1 with the like image on shows this
        // student's earlier like.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurpriseContentActivity.class).putExtra("adid", "2");
        Activity article = App.open(intent);
        App.until(() -> text(article, R.id.surprise_content_gread_num).equals("1"));
        assertEquals(1, level(article, R.id.surprise_content_click_img));
        App.click(article, R.id.surprise_content_click);
        App.until(() -> level(article, R.id.surprise_content_click_img) == 0);
        App.click(article, R.id.surprise_content_collection);
        App.untilToast("收藏成功");
        // When the same intent is reopened, the count reads "" because the only like was taken
        // back, the like image is off, and the favourite set above is still on.
        Activity again = App.open(intent);
        App.until(() -> shadowOf((WebView) again.findViewById(R.id.surprise_content_web)).getLastLoadedUrl() != null);
        assertEquals("", text(again, R.id.surprise_content_gread_num));
        assertEquals(0, level(again, R.id.surprise_content_click_img));
        assertEquals(1, level(again, R.id.surprise_content_collection_img));
    }

    @Test
    public void unreadableAnswersSayTheServerFailed() throws Exception {
        App.login("13800000001", "123456");
        try {
            // An HTML body can't be read as the expected answer, so both like and favourite must
            // toast 服务器异常. The test waits until two toasts have been shown, and the favourite
            // image must stay off.
            App.answerEveryRequest(200, "<html>error</html>");
            Activity article = App.open(new Intent(RuntimeEnvironment.getApplication(), SurpriseContentActivity.class).putExtra("adid", "1"));
            App.click(article, R.id.surprise_content_click);
            App.untilToast("服务器异常");
            App.click(article, R.id.surprise_content_collection);
            App.until(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("服务器异常", App.toast());
            assertEquals(0, level(article, R.id.surprise_content_collection_img));
        } finally {
            App.restore();
        }
    }
}
