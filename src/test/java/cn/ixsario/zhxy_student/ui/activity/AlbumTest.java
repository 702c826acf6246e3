/*
 * Drives one student's album list and the full-screen photo viewer through Robolectric, using
 * built activities and hand-made touch events. album() logs in, builds the album list and lays out
 * its rows, and most tests start from it. photo() instead opens the viewer directly with a one-URL
 * path list. swipeLeft and tap build MotionEvent sequences that share one down time, so each
 * sequence reaches the view as a single gesture. The month strings, per-row counts and file-name
 * numbers are the fixture data the assertions compare against.
 */
package cn.ixsario.zhxy_student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.adapter.MyalbumAdapter;
import cn.ixsario.zhxy_student.bean.MyalbumEntity;
import cn.ixsario.zhxy_student.bean.Myalbumitem;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.view.scaleview.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 我的相册 of student 13800000001 (seven photos: one in 2016-01, two in 2015-12, four in 2015-11) and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * The activity is built only after login. Its adapter can arrive later, so the test waits for
     * a non-null adapter before populateItems, which would otherwise have no rows to turn into
     * child views.
     */
    private static ListView album() throws Exception {
        App.login("13800000001", "123456");
        Activity album = Robolectric.buildActivity(MyalbumActivity.class).setup().get();
        ListView list = album.findViewById(R.id.lv_myalbum);
        App.until(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void myAlbumShowsUpToThreeThumbnailsAMonthNewestFirst() throws Exception {
        ListView list = album();
        // There is one row per month group, newest first, in the same order as the months array
        // below.
        assertEquals(3, list.getChildCount());
        String[] months = {"2016-01", "2015-12", "2015-11"};
        // These are the visible thumbnails per row. The groups hold one, two and four photos, but
        // each row caps at three, so the last row shows three of its four.
        int[] shown = {1, 2, 3};
        int[] thumbs = {R.id.iv_img1, R.id.iv_img2, R.id.iv_img3};
        for (int row = 0; row < 3; row++) {
            View item = list.getChildAt(row);
            assertEquals(months[row], ((TextView) item.findViewById(R.id.tv_date)).getText().toString());
            for (int i = 0; i < 3; i++) {
                ImageView thumb = item.findViewById(thumbs[i]);
                // Slots at or past the shown count must be GONE, not just INVISIBLE. For example,
                // row 0 keeps slot 0 visible and hides slots 1 and 2.
                assertEquals(i < shown[row] ? View.VISIBLE : View.GONE, thumb.getVisibility());
                if (i < shown[row]) {
                    App.until(() -> thumb.getDrawable() != null);// the photo file came from the server
                }
            }
        }
    }

    @Test
    public void aMonthOpensItsGridAPhotoOpensFullScreenSwipesAndATapCloses() throws Exception {
        ListView list = album();
        // Child 2 is the month with four photos. Its list row showed only three, but its grid must
        // report all four.
        list.getChildAt(2).performClick();
        Activity month = App.next((Activity) list.getContext());
        assertTrue(App.screen(month).contains("2015-11"));
        GridView grid = month.findViewById(R.id.gv_ablumpic);
        assertEquals(4, grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        // Position 1 is passed both as the position and as the id. The viewer must open on that
        // same index, which getCurrentItem checks.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity big = App.next(month);
        HackyViewPager pager = big.findViewById(R.id.viewPager_show_bigPic);
        assertEquals(1, pager.getCurrentItem());
        // One left swipe moves the pager forward exactly one page, from index 1 to 2.
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        // Pager pages are tagged with their photo URL, so the grid item at the new index gives the
        // tag of the page now shown.
        ImageView photo = pager.findViewWithTag(((MyalbumEntity) grid.getAdapter().getItem(2)).getUrl());
        App.until(() -> photo.getDrawable() != null);
        // A 400 ms press counts as a tap and must finish the viewer. An 800 ms press opens the
        // save popup instead.
        tap(photo, 400);
        assertTrue(big.isFinishing());
    }

    /**
     * Returns the activity and passes the page's ImageView out through the one-element array,
     * because a method returns only one value. The intent carries the start index under "position"
     * and the URL list under "path".
     */
    private static Activity photo(ImageView[] photo) throws Exception {
        String url = "http://oss.example/files/album/1001/photo=1446724800000.png";
        ArrayList<String> path = new ArrayList<String>();
        path.add(url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumBigPicActivity.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("path", path);
        App.server();
        Activity big = App.open(intent);
        // The view is found by its URL tag before its image has loaded, so the wait that follows
        // is on the drawable, not on the view.
        photo[0] = big.findViewById(R.id.viewPager_show_bigPic).findViewWithTag(url);
        App.until(() -> photo[0].getDrawable() != null);
        return big;
    }

    @Test
    public void theFullScreenPhotoStaysWhenTheScreenIsMadeAgain() throws Exception {
        ImageView[] photo = new ImageView[1];
        Activity big = photo(photo);
        // Recreating the activity from the same intent rebuilds the pager. The photo must
        // therefore load again into a new view, found by the same tag.
        Activity again = Robolectric.buildActivity(AlbumBigPicActivity.class, big.getIntent()).setup().recreate().get();
        ImageView shown = again.findViewById(R.id.viewPager_show_bigPic).findViewWithTag(photo[0].getTag());
        App.until(() -> shown.getDrawable() != null);
    }

    @Test
    public void longPressOffersToSaveThePhotoToThePicturesFolder() throws Exception {
        ImageView[] photo = new ImageView[1];
        Activity big = photo(photo);
        // An 800 ms hold shows the popup. The first round cancels it; the second round saves.
        tap(photo[0], 800);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_pic_cancal).performClick();// 取消
        assertTrue(!popup.isShowing());

        tap(photo[0], 800);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.tv_saveqzpic_tobendi).performClick();// 保存到手机
        assertTrue(!again.isShowing());
        // After the save toast, the public Pictures folder must hold exactly one non-empty .jpg.
        // This assumes the folder starts the test empty.
        App.untilToast("保存成功！");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // Saving must not close the viewer, unlike the short tap.
        assertTrue(!big.isFinishing());
    }

    @Test
    public void photosAreGroupedByTheMonthInTheirFileNames() throws Exception {
        MyalbumAdapter adapter = (MyalbumAdapter) album().getAdapter();
        // Each group is a month followed by the numbers in its photo file names, in the order the
        // photos must appear within that month.
        String[][] groups = {{"2016-01", "1452254400000"}, {"2015-12", "1449748800000", "1450180800000"},
                {"2015-11", "1446724800000", "1447329600000", "1448020800000", "1448452800000"}};
        assertEquals(groups.length, adapter.getCount());
        for (int i = 0; i < groups.length; i++) {
            Myalbumitem month = (Myalbumitem) adapter.getItem(i);
            assertEquals(groups[i][0], month.getTime());
            List<String> urls = new ArrayList<String>();
            for (MyalbumEntity photo : month.myalbumitem) {
                assertEquals(groups[i][0], photo.getTime());
                urls.add(photo.getUrl());
            }
            List<String> expected = new ArrayList<String>();// in the server's order within a month
            for (int j = 1; j < groups[i].length; j++) {
                // Full URLs are rebuilt from the numbers, so the comparison covers the whole URL,
                // not just the number.
                expected.add("http://oss.example/files/album/1001/photo=" + groups[i][j] + ".png");
            }
            assertEquals(expected, urls);
        }
    }

    @Test
    public void aRefusedTokenShowsTheServersMessage() throws Exception {
        App.server();
        // A token the server refuses overwrites any saved one. The server's message is toasted and
        // the list never receives an adapter.
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "nobody");
        Activity album = Robolectric.buildActivity(MyalbumActivity.class).setup().get();
        App.untilToast("请重新登录");
        assertEquals(null, ((ListView) album.findViewById(R.id.lv_myalbum)).getAdapter());
    }

    /**
     * The finger goes down 10 px from the right edge and moves left ten times by a twelfth of the
     * width, 10 ms apart. On a 1200 px view that runs from 1190 to 190, then lifts at 200 after
     * 110 ms.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() - 10 - i * view.getWidth() / 12f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, view.getWidth() / 6f, y, 0));
        // The 1000 ms passed after the up event lets the pager settle before its current item is
        // read.
        App.pass(1000);
    }

    /** A finger on the middle of the view, lifted after that many ms. */
    private static void tap(View view, long ms) {
        // Down and up share the down time t, so they form one gesture. The 400 ms after the up
        // lets delayed click handling run before the caller checks.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        App.pass(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        App.pass(400);
    }
}
