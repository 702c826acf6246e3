/*
 * Robolectric tests that drive the e-book screens of the school app as a user would: the shelf,
 * the store and its type filter, search, a book's introduction, the chapter list, the reader, and
 * sharing to contacts. The static helpers chain screens in a fixed order, shelf() then store()
 * then introduction(), with reader() following any tap that opens a book, and each helper waits
 * for its screen's data before returning. State that lives across screens and tests is reset or
 * checked on purpose: the shelf database singleton before each test, the saved token in SPManager,
 * and the book files under external storage.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.communication.tree.Node;
import cn.ixsario.zhxy_student.ui.school.SchoolFragmentTest;
import cn.ixsario.zhxy_student.ui.school.ebook.util.MyBookUtil;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EbookTest {

    /** The shelf's database helper is a process-wide singleton: each test starts with its own app's. */
    @Before
    public void newShelfDatabase() throws Exception {
        // getDeclaredField needs the exact private name "instance"; if it differs,
        // NoSuchFieldException fails every test in setup. Setting a static field takes null as the
        // target object.
        Field field = EbookIndexedDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logs in and opens 电子书 on the school home. */
    static MyBookshelf shelf() throws Exception {
        // The cast throws ClassCastException if the school tile opens any screen other than the
        // shelf.
        return (MyBookshelf) SchoolFragmentTest.open(R.id.school_ebook);
    }

    static GridView grid(Activity activity) {
        View grid = activity.findViewById(R.id.gv_ebooks);
        // The view under this id may be a PullToRefreshGridView, whose inner refreshable GridView
        // holds the adapter, or a plain GridView. Unwrapping lets count and rows treat both the
        // same way; any other view type throws ClassCastException.
        return grid instanceof PullToRefreshGridView ? ((PullToRefreshGridView) grid).getRefreshableView() : (GridView) grid;
    }

    static int count(AdapterView<?> list) {
        // -1 marks a list with no adapter yet, apart from an empty one (0), so a wait such as
        // count == 6 cannot pass before loading starts.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The texts of a list's rows (the view id names the text of a row, 0 when the row is the text). */
    static String rows(AdapterView<?> list, int id) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // are read as the adapter builds them now. An empty adapter gives "", and one row
            // gives its text with no comma.
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return String.join(",", texts);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps an entry of the popup shown last. */
    static void popup(int id) {
        // This throws NullPointerException if no popup has been shown or its content lacks the id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The store, from the shelf's menu, once its first page is in. */
    static BookstoreActivity store(MyBookshelf shelf) {
        // The title's right button opens the shelf menu popup, and its tv_net entry starts the
        // store.
        App.click(shelf, R.id.ll_title_right);
        popup(R.id.tv_net);
        BookstoreActivity store = (BookstoreActivity) App.next(shelf);
        // Six books is the size of the store's first page; the store test shows a second page
        // adding a seventh.
        App.until(() -> count(grid(store)) == 6);
        return store;
    }

    /** The introduction of 西游记, the store's first book. */
    static BookIntroductionActivity introduction() throws Exception {
        BookstoreActivity store = store(shelf());
        // Position 0 is the first book; the view argument is null because only the position and id
        // reach the click listener.
        grid(store).performItemClick(null, 0, 0);
        BookIntroductionActivity intro = (BookIntroductionActivity) App.next(store);
        App.until(() -> text(intro, R.id.tv_ebook_name).equals("西游记"));
        return intro;
    }

    /** The book's chapter list (HomeActivity) opened from there, and the reader it opens at once. */
    static ViewBookActivity reader(Activity from, HomeActivity[] home) {
        // The one-element array lets the caller get the chapter list as well as the reader from
        // one call. The caller must already have tapped the book so that HomeActivity is the next
        // started activity.
        home[0] = (HomeActivity) App.next(from);
        // The chapter list starts the reader on its own once it has loaded. The wait ensures
        // App.next finds the reader rather than nothing.
        App.until(() -> shadowOf(home[0]).peekNextStartedActivity() != null);
        return (ViewBookActivity) App.next(home[0]);
    }

    @Test
    public void theBundledBookIsOnTheShelfOnceAndOpensWhereIStopped() throws Exception {
        MyBookshelf shelf = shelf();
        assertEquals("三国演义", rows(grid(shelf), R.id.bookName));
        // A second shelf set up from scratch must still list the bundled book once, so setting it
        // up twice does not add it twice.
        ActivityController<MyBookshelf> again = Robolectric.buildActivity(MyBookshelf.class).setup();
        assertEquals("三国演义", rows(grid(again.get()), R.id.bookName));

        grid(again.get()).performItemClick(null, 0, 0);
        HomeActivity[] home = new HomeActivity[1];
        ViewBookActivity reader = reader(again.get(), home);
        assertEquals("三国演义", text(home[0], R.id.bookname_tv));
        assertEquals("第一回 宴桃园豪杰三结义 斩黄巾英雄首立功,第二回 张翼德怒鞭督邮 何国舅谋诛宦竖,第三回 议温明董卓叱丁原 馈金珠李肃说吕布",
                rows((ListView) home[0].findViewById(R.id.booklist_lv), R.id.ebook_chapter_name));
        assertEquals("第一回 宴桃园豪杰三结义 斩黄巾英雄首立功", text(reader, R.id.title_Text));
        assertTrue(text(reader, R.id.viewbook_content).contains("话说天下大势，分久必合，合久必分。"));
        // Prev from chapter 1 and, below, next from chapter 3 each leave the chapter unchanged and
        // only raise a toast. The two nexts go from chapter 2 to 3 and then one past the end.
        App.click(reader, R.id.viewbook_prev);
        assertEquals("已经是第一章", App.toast());
        App.click(reader, R.id.viewbook_next);
        assertTrue(text(reader, R.id.viewbook_content).contains("且说董卓字仲颖"));
        App.click(reader, R.id.viewbook_next);
        App.click(reader, R.id.viewbook_next);
        assertEquals("已经是最后一章", App.toast());
        assertEquals("第三回 议温明董卓叱丁原 馈金珠李肃说吕布", text(reader, R.id.title_Text));

        // a chapter of the list; then, back on the shelf, the book opens at the chapter read last
        ((ListView) home[0].findViewById(R.id.booklist_lv)).performItemClick(null, 1, 1);
        // Row position 1 of the chapter list is 第二回, which becomes the chapter read last.
        assertEquals("第二回 张翼德怒鞭督邮 何国舅谋诛宦竖", text(App.next(home[0]), R.id.title_Text));
        // The shelf goes through onPause and onResume, as when returning to it. The book then
        // reopens at chapter 2, opened last from the list, not at chapter 3, which was read before
        // it.
        again.pause().resume();
        grid(again.get()).performItemClick(null, 0, 0);
        assertEquals("第二回 张翼德怒鞭督邮 何国舅谋诛宦竖", text(reader(again.get(), home), R.id.title_Text));
    }

    @Test
    public void theStoreShowsBooksByTypeAndPageAndABooksIntroduction() throws Exception {
        BookstoreActivity store = store(shelf());
        GridView books = grid(store);
        // Each pull-up asks for the next page. Page 2 adds one book to the six, and a third
        // pull-up finds nothing more, so it toasts and leaves the count at 7.
        store.onPullUpToRefresh(null);
        App.until(() -> count(books) == 7);
        assertEquals("西游记,水浒传,红楼梦,十万个为什么,昆虫记,鲁滨逊漂流记,海底两万里", rows(books, R.id.bookName));
        store.onPullUpToRefresh(null);
        App.untilToast("已显示全部书籍");
        assertEquals(7, count(books));

        App.click(store, R.id.tv_title);
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_type);
        assertEquals("全部,古典名著,科普读物,外国文学", rows(types, 0));
        // Position 2 in the type list is 科普读物 (0 is 全部, 1 is 古典名著). The title then shows the
        // chosen type, and only its two books remain.
        types.performItemClick(null, 2, 2);
        App.until(() -> count(books) == 2);
        assertEquals("科普读物", text(store, R.id.tv_title));
        assertEquals("十万个为什么,昆虫记", rows(books, R.id.bookName));

        books.performItemClick(null, 1, 1);
        BookIntroductionActivity intro = (BookIntroductionActivity) App.next(store);
        App.until(() -> text(intro, R.id.tv_ebook_name).equals("昆虫记"));
        String screen = App.screen(intro);
        // App.screen's text joins the introduction's visible texts with " | ". 暂无介绍 appears
        // because this book has no introduction.
        assertTrue(screen, screen.contains("昆虫记 | 作者：法布尔 | 分类：科普读物 | 上架：2016-04-20 | 加入书架 | 暂无介绍"));
    }

    @Test
    public void searchFindsBooksByName() throws Exception {
        BookstoreActivity store = store(shelf());
        App.click(store, R.id.fl_ebook_search);
        BookSearchActivity search = (BookSearchActivity) App.next(store);
        // An empty field is checked before any request is sent. "三国" matches nothing in the store
        // because 三国演义 is only the bundled book, and "记" matches the three titles that contain it.
        App.click(search, R.id.ebook_search_btn);
        assertEquals("请输入书名", App.toast());
        App.type(search, R.id.ebook_search_et, "三国");
        App.click(search, R.id.ebook_search_btn);
        App.untilToast("没有找到相关书籍");
        App.type(search, R.id.ebook_search_et, "记");
        App.click(search, R.id.ebook_search_btn);
        GridView found = search.findViewById(R.id.ebook_search_gv);
        App.until(() -> count(found) == 3);
        assertEquals("西游记,昆虫记,鲁滨逊漂流记", rows(found, R.id.bookName));
        found.performItemClick(null, 1, 1);
        BookIntroductionActivity intro = (BookIntroductionActivity) App.next(search);
        App.until(() -> text(intro, R.id.tv_ebook_author).equals("作者：法布尔"));
    }

    @Test
    public void aBookAddedToTheShelfDownloadsEachChapterAndIsReadable() throws Exception {
        BookIntroductionActivity intro = introduction();
        // One tap queues one DownloadManager request per chapter (two for 西游记) and shows the
        // progress bar. A second tap during the download only toasts.
        App.click(intro, R.id.fl_ebook_addShelf);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) intro.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.progressBar).getVisibility());
        App.click(intro, R.id.fl_ebook_addShelf);
        assertEquals("正在下载请稍后", App.toast());

        // the platform's part (ids count from 0): fetch each chapter, save it where asked and say it is done
        for (long id = 0; id < 2; id++) {
            // ShadowDownloadManager fetches nothing, so the test reads each request's URI and
            // writes the bytes to the request's destination before broadcasting completion for
            // that id.
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            File file = new File(request.getDestination().getPath());
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.write(file.toPath(), in.readAllBytes());
            }
            intro.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            App.pass(10);
            if (id == 0) {
                // After one of two chapters completes, progress is 1/2, shown as 50%.
                assertEquals("50%", text(intro, R.id.resultView));
            }
        }
        assertEquals("下载完成", App.toast());
        assertEquals("开始阅读", text(intro, R.id.tv_ebook_add));

        App.click(intro, R.id.fl_ebook_addShelf);
        HomeActivity[] home = new HomeActivity[1];
        ViewBookActivity reader = reader(intro, home);
        assertEquals("第一回 灵根育孕源流出 心性修持大道生,第二回 悟彻菩提真妙理 断魔归本合元神",
                rows((ListView) home[0].findViewById(R.id.booklist_lv), R.id.ebook_chapter_name));
        assertTrue(text(reader, R.id.viewbook_content).contains("混沌未分天地乱"));
        // The book downloaded from the store comes first on the shelf, marked (网络), ahead of the
        // bundled 三国演义.
        MyBookshelf shelf = Robolectric.buildActivity(MyBookshelf.class).setup().get();
        assertEquals("西游记(网络),三国演义", rows(grid(shelf), R.id.bookName));

        // the introduction of a book on the shelf goes on reading it
        BookIntroductionActivity again = Robolectric.buildActivity(BookIntroductionActivity.class,
                new Intent().putExtra("bookId", "1")).setup().get();
        // bookId "1" is 西游记's id in the store, as the share message below also shows. An
        // introduction opened directly for a book already on the shelf offers 继续阅读.
        App.until(() -> text(again, R.id.tv_ebook_add).equals("继续阅读"));
    }

    @Test
    public void aLocalTxtIsCutIntoChaptersAndPutOnTheShelf() throws Exception {
        MyBookshelf shelf = shelf();
        App.click(shelf, R.id.ll_title_right);
        popup(R.id.tv_local);
        // The local-import entry starts a chooser for a result; the real GET_CONTENT intent is
        // wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(shelf).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(shelf).clearNextStartedActivities(); // the chooser, so that only the reader is waited for

        File txt = new File(shelf.getCacheDir(), "桃花源记.txt");
        // The text is encoded as GBK, so the importer must decode GBK. Lines beginning 第…章 start
        // chapters.
        Files.write(txt.toPath(), ("桃花源记\n陶渊明\n第一章 缘溪行\n晋太元中，武陵人捕鱼为业。\n第二章 入桃源\n林尽水源，便得一山。\n"
                + "第三章 出桃源\n既出，得其船，便扶向路。\n").getBytes(Charset.forName("GBK")));
        shadowOf(shelf).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        assertEquals("三国演义,桃花源记", rows(grid(shelf), R.id.bookName));

        grid(shelf).performItemClick(null, 1, 1);
        HomeActivity[] home = new HomeActivity[1];
        ViewBookActivity reader = reader(shelf, home);
        assertEquals("第一章 缘溪行,第二章 入桃源,第三章 出桃源", rows((ListView) home[0].findViewById(R.id.booklist_lv), R.id.ebook_chapter_name));
        // Text before the first 第…章 line (the title and author) belongs to chapter 1, and each
        // chapter's text ends with an extra newline.
        assertEquals("桃花源记\n陶渊明\n第一章 缘溪行\n晋太元中，武陵人捕鱼为业。\n\n", text(reader, R.id.viewbook_content));
        App.click(reader, R.id.viewbook_next);
        assertEquals("第二章 入桃源\n林尽水源，便得一山。\n\n", text(reader, R.id.viewbook_content));
    }

    /** 书籍分享 from a book's introduction, once the tree of contacts is in. */
    static EbookSharedActivity share(BookIntroductionActivity intro) {
        App.click(intro, R.id.ll_shared);
        EbookSharedActivity share = (EbookSharedActivity) App.next(intro);
        App.until(() -> count((ListView) share.findViewById(R.id.sharedId_tree)) == 2);
        return share;
    }

    @Test
    public void aBookIsSharedToTheChosenContacts() throws Exception {
        EbookSharedActivity share = share(introduction());
        ListView tree = share.findViewById(R.id.sharedId_tree);
        // The tree has one header view, so a list position is one more than the node index. When
        // opened, the list counts 2: the header and 学生.
        ListAdapter nodes = ((HeaderViewListAdapter) tree.getAdapter()).getWrappedAdapter();
        App.click(share, R.id.title_Right);
        assertEquals("请选择好友", App.toast());

        // Position 1 (node 0, 学生) opens the two classes, position 2 (node 1) opens 初二(1)班, and
        // position 5 (node 4, 初二(2)班) opens it after its sibling's two pupils.
        tree.performItemClick(null, 1, 0);
        tree.performItemClick(null, 2, 0);
        tree.performItemClick(null, 5, 0);
        assertEquals("学生,初二(1)班,小明,芳芳,初二(2)班,强子,洋洋", String.join(",", labels(nodes)));
        for (int position : new int[] {3, 5}) {
            // Node indices 3 and 5 are 芳芳 and 强子; tapping a row's searchLayout_item picks that
            // contact.
            nodes.getView(position, null, tree).findViewById(R.id.searchLayout_item).performClick();
        }
        App.click(share, R.id.title_Right);
        assertEquals("分享成功", App.toast());
        assertTrue(share.isFinishing());
        for (String bcId : new String[] {"stu1002", "stu1003"}) {
            List<YWMessage> sent = MyApplication.mIMKit.getConversationService()
                    .getConversation(YWConversationType.P2P, bcId).getMessageLoader().getLoadedMessages();
            assertEquals(1, sent.size());
            // The shared book goes as one custom message (type 2) carrying the book's id and title
            // to each picked contact's P2P conversation.
            assertTrue(sent.get(0).getContent(), sent.get(0).getContent().contains("\"customizeMessageType\":2,\"id\":\"1\",\"title\":\"西游记\""));
        }
    }

    private static List<String> labels(ListAdapter nodes) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < nodes.getCount(); i++) {
            // getItem on the wrapped adapter returns Node objects; the header is not part of it.
            labels.add(((Node) nodes.getItem(i)).getName());
        }
        return labels;
    }

    @Test
    public void theStoreAndABooksPageSayServerErrorWhenTheReplyFails() throws Exception {
        MyBookshelf shelf = shelf();
        BookstoreActivity store = store(shelf);
        GridView books = grid(store);
        try {// a pull-up with the network down, then one whose reply is an error page
            // Status 0 with an empty body stands for the network being down. The store's page
            // counter must stay at 1 so that the failed page is asked for again.
            App.answerEveryRequest(0, "");
            store.onPullUpToRefresh(null);
            App.until(() -> store.page == 1);// the page not had is asked for again next time
            App.restore();
            App.answerEveryRequest(200, "<html>error</html>");
            store.onPullUpToRefresh(null);
            App.untilToast("服务器异常");
            assertEquals(6, count(books));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving every later request
            // answered with the canned reply.
            App.restore();
        }
        store.onPullUpToRefresh(null);// page 2 again, not page 3 or 4
        App.until(() -> count(books) == 7);

        // a session that has ended: each reply is an error without data
        String token = SPManager.getString(shelf, "token", "");
        // A token the server does not accept gives replies with an error and no data. The share
        // screen reports this with its own toast.
        SPManager.saveString(shelf, "token", "x");
        ShadowToast.reset();
        BookstoreActivity again = (BookstoreActivity) App.open(new Intent(shelf, BookstoreActivity.class));
        App.untilToast("服务器异常");
        ShadowToast.reset();
        App.open(new Intent(shelf, BookIntroductionActivity.class).putExtra("bookId", "1"));
        App.untilToast("服务器异常");
        App.open(new Intent(shelf, EbookSharedActivity.class).putExtra("bookId", "1"));
        App.untilToast("服务器繁忙，请稍后再试");

        SPManager.saveString(shelf, "token", token);
        ShadowToast.reset();
        // This store never loaded page 1 under the bad token, so a pull-up fails. A pull-down then
        // loads page 1 with the token restored.
        again.onPullUpToRefresh(null);// page 2 with no page 1 under it
        App.untilToast("服务器异常");
        again.onPullDownToRefresh(null);
        App.until(() -> count(grid(again)) == 6);
    }

    @Test
    public void aPullUpLeavesTheBooksScrolledWhereTheyWere() throws Exception {
        BookstoreActivity store = store(shelf());
        GridView books = grid(store);
        store.onPullUpToRefresh(null);
        App.until(() -> count(books) == 7);
        // The scroll is checked to have moved the grid, so the later equality does not pass just
        // because nothing scrolled.
        books.scrollListBy(120);
        App.pass(100);
        int first = books.getFirstVisiblePosition();
        int top = books.getChildAt(0).getTop();
        assertTrue(first + " " + top, first > 0 || top < 0);
        store.onPullUpToRefresh(null);
        App.untilToast("已显示全部书籍");
        App.pass(100);
        // A pull-up that adds no books must keep both the first visible position and its pixel
        // offset.
        assertEquals(first, books.getFirstVisiblePosition());
        assertEquals(top, books.getChildAt(0).getTop());
    }

    @Test
    public void aBookWhoseSavedChapterListIsEmptyOrCutShortIsTakenOffTheShelf() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "ZHXY/Romance of the Three Kingdoms/bookStr.js");
        // There are two broken forms of the saved chapter list: an empty file, and JSON cut off
        // inside its first chapter title.
        for (String content : new String[] {"", "{\"bookname\":\"三国演义\",\"chapterList\":[\"第一回"}) {
            MyBookshelf shelf = shelf();
            Files.write(saved.toPath(), content.getBytes("UTF-8"));
            ShadowToast.reset();
            grid(shelf).performItemClick(null, 0, 0);
            HomeActivity home = (HomeActivity) App.next(shelf);
            App.untilToast("书籍错误，请重新导入");
            assertTrue(home.isFinishing());
            // Opening the broken book removes its record, leaving the shelf database with no
            // books.
            assertEquals(0, EbookIndexedDB.getInstance(shelf).getAllEbookIndexed().size());
        }
    }

    @Test
    public void aDownloadThatIsNotThisBooksLeavesItOffTheShelf() throws Exception {
        BookIntroductionActivity intro = introduction();
        // Id 7 belongs to no request of this book, since none was queued, so the broadcast must
        // not mark the book as on the shelf.
        intro.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        App.pass(10);
        assertEquals("加入书架", text(intro, R.id.tv_ebook_add));
        assertFalse(EbookIndexedDB.getInstance(intro).haveBookFromWeb("1"));
    }

    @Test
    public void aContactPickedThenMovedByAClosedClassIsUnpickedByATap() throws Exception {
        EbookSharedActivity share = share(introduction());
        ListView tree = share.findViewById(R.id.sharedId_tree);
        ListAdapter nodes = ((HeaderViewListAdapter) tree.getAdapter()).getWrappedAdapter();
        tree.performItemClick(null, 1, 0);
        tree.performItemClick(null, 2, 0);
        tree.performItemClick(null, 5, 0);
        // Node 5 is 强子. Closing 初二(1)班 at list position 2 removes 小明 and 芳芳, which moves 强子 to
        // node 3, where the next tap unpicks him.
        nodes.getView(5, null, tree).findViewById(R.id.searchLayout_item).performClick();// 强子
        tree.performItemClick(null, 2, 0);// 初二(1)班 closes
        assertEquals("学生,初二(1)班,初二(2)班,强子,洋洋", String.join(",", labels(nodes)));
        nodes.getView(3, null, tree).findViewById(R.id.searchLayout_item).performClick();
        // shared_linea holds a view per picked contact; none are left, so submitting asks for a
        // contact again.
        assertEquals(0, ((ViewGroup) share.findViewById(R.id.shared_linea)).getChildCount());
        App.click(share, R.id.title_Right);
        assertEquals("请选择好友", App.toast());
    }

    @Test
    public void copyingTheBundledBookLeavesNoFileOfItOpen() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "ZHXY/Romance of the Three Kingdoms");
        // copyBook writes the bundled book's four files into this folder under external storage.
        new MyBookUtil("Romance of the Three Kingdoms").copyBook(RuntimeEnvironment.getApplication());
        assertEquals(4, book.list().length);
        List<String> open = new ArrayList<String>();
        // On Linux, /proc/self/fd lists this process's open descriptors as links to their files.
        // Any link into the book folder is a stream still open, and its descriptor number is
        // listed in the failure message.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).startsWith(book.toPath())) {
                    open.add(fd.getName());
                }
            } catch (java.io.IOException e) {// closed while being read
            }
        }
        assertEquals("[]", open.toString());
    }
}
