/*
 * Checks the homework screens as student and teacher logins see them: the student's list with its
 * course filter and detail screen, marking a homework finished, the teacher's paged list of
 * published homework and the form that publishes a new one. It also covers how these screens
 * behave when requests fail or answer with errors. myHomework builds the student list and waits
 * for its first page. The helpers find rows by homework id in the adapter's data, so tests don't
 * depend on row order. Each test logs in first; tests that change the answers restore them in a
 * finally block.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.adapter.HomeworkClassAdapter;
import cn.ixsario.zhxy_student.ui.school.adapter.HomeworkListAdapter;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The pull-to-refresh widget wraps the real ListView; item clicks and adapters are reached
     * through getRefreshableView.
     */
    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * Collects each homework's content in adapter order, so tests can compare the whole list or
     * just check membership.
     */
    private static List<String> contents(HomeworkSearchActivity search) {
        List<String> out = new ArrayList<String>();
        for (HomeworkBean.Homework.HomeworklistEntity h : search.homeworksearchAdapter.data) {
            out.add(h.getContent());
        }
        return out;
    }

    /**
     * Throws AssertionError when the id is absent, so a test fails naming the missing homework
     * instead of clicking a wrong row.
     */
    private static int position(HomeworkSearchActivity search, String id) {
        for (int i = 0; i < search.homeworksearchAdapter.data.size(); i++) {
            if (search.homeworksearchAdapter.data.get(i).getId().equals(id)) {
                return i;
            }
        }
        throw new AssertionError("homework " + id + " not listed");
    }

    /**
     * The flag reads 0 before the student finishes the homework and 1 after.
     */
    private static int finishFlag(HomeworkSearchActivity search, String id) {
        return search.homeworksearchAdapter.data.get(position(search, id)).getIsFinish();
    }

    /** Taps the row of that homework (the pull-to-refresh header is row 0). */
    private static Activity open(HomeworkSearchActivity search, String id) {
        list(search, R.id.homeworksearch_listview).performItemClick(null, position(search, id) + 1, 0);
        return App.next(search);
    }

    private static ActivityController<HomeworkSearchActivity> myHomework() {
        // setup takes the activity through create, start and resume; the controller is returned so
        // a test can pause and resume it later to make it reload.
        ActivityController<HomeworkSearchActivity> controller = Robolectric.buildActivity(HomeworkSearchActivity.class).setup();
        // A full first page holds ten homeworks, so reaching ten means the first load is done.
        App.until(() -> controller.get().homeworksearchAdapter.getCount() == 10);
        return controller;
    }

    /** Opens the course drop-down and picks the course at that row once the courses are in. */
    private static void pickCourse(HomeworkSearchActivity search, int row) {
        App.click(search, R.id.rl_hwsearch_title);
        // The drop-down is a PopupWindow, found through the application's shadow as the latest one
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView courses = (ListView) popup.getContentView().findViewById(R.id.lv_dialog_hwclass);
        // Courses load after the popup opens; four entries are the all option plus the student's
        // three courses.
        App.until(() -> courses.getAdapter().getCount() == 4);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            names.add(((HomeworkClassAdapter) courses.getAdapter()).data.get(i).getName());
        }
        assertEquals(Arrays.asList("全部", "语文", "数学", "英语"), names);
        // Row 0 is the all option; row 2 picks 数学.
        courses.performItemClick(null, row, row);
    }

    @Test
    public void myHomeworkOpensItsDetailAndFinishingMarksIt() throws Exception {
        App.login("13800000001", "123456");
        ActivityController<HomeworkSearchActivity> controller = myHomework();
        HomeworkSearchActivity search = controller.get();
        assertEquals("全部", text(search, R.id.tv_hwsearch_title));
        // Homework 12 starts unfinished for this student.
        assertEquals(0, finishFlag(search, "12"));

        // Clicked directly rather than through open, so the started intent can be read before
        // App.next takes it; it must carry the homework id and the user id 1001.
        list(search, R.id.homeworksearch_listview).performItemClick(null, position(search, "12") + 1, 0);
        Intent intent = shadowOf(search).peekNextStartedActivity();
        assertEquals("12", intent.getStringExtra("homeworkId"));
        assertEquals("1001", intent.getStringExtra("userId"));
        Activity detail = App.next(search);
        // The detail fields fill only after its request answers, so the test waits on the content
        // first.
        App.until(() -> text(detail, R.id.tv_homedetail_content).equals("背诵Unit 3对话"));
        assertEquals("英语", text(detail, R.id.tv_homedetail_curriculum));
        assertEquals("张老师", text(detail, R.id.tv_homedetail_releaseperson));
        assertEquals("2016-05-14 18:00", text(detail, R.id.tv_homedetail_time));
        assertEquals("王芳", text(detail, R.id.tv_homedetail_yiread));
        // The button reads 完成 while the homework can still be finished.
        assertEquals("完成", text(detail, R.id.tv_homework_finish));

        // Finishing closes the detail; pausing and resuming the list then makes it reload, after
        // which homework 12's flag reads 1.
        App.click(detail, R.id.homework_finish);
        App.until(detail::isFinishing);
        controller.pause().resume();
        App.until(() -> finishFlag(search, "12") == 1);
        // getView builds the row afresh from the adapter data: the finished mark shows and the
        // not-finished one is gone.
        View row = search.homeworksearchAdapter.getView(position(search, "12"), null, list(search, R.id.homeworksearch_listview));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_hws_finish).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_hws_notfinish).getVisibility());
    }

    @Test
    public void theDropDownListsTheStudentsCoursesAndFiltersByOne() throws Exception {
        App.login("13800000001", "123456");
        HomeworkSearchActivity search = myHomework().get();
        // Picking 数学 relabels the title and narrows the list to that course's four homeworks in
        // the server's order.
        pickCourse(search, 2);
        assertEquals("数学", text(search, R.id.tv_hwsearch_title));
        App.until(() -> contents(search).equals(Arrays.asList("整理错题本第三章", "课本第45页习题全做", "完成一次函数测试卷", "练习册第12页1-5题")));

        // Picking 全部 brings back the first ten across the student's courses; the physics report
        // stays out, physics not being one of them.
        pickCourse(search, 0);
        assertEquals("全部", text(search, R.id.tv_hwsearch_title));
        App.until(() -> search.homeworksearchAdapter.getCount() == 10);
        assertTrue(contents(search).containsAll(Arrays.asList("摘抄五个好句子", "整理错题本第三章", "背诵Unit 3对话")));
        assertFalse(contents(search).contains("完成物理实验报告"));
    }

    @Test
    public void finishedIsPerStudentAndAFinishedHomeworkCannotBeFinishedAgain() throws Exception {
        // With the second student, homework 9 is finished and 10 is not; back as the first student
        // 9 reads unfinished, so the flag is kept per student.
        App.login("13800000002", "123456");
        HomeworkSearchActivity search = myHomework().get();
        assertEquals(1, finishFlag(search, "9"));
        assertEquals(0, finishFlag(search, "10"));

        // Homework 11 is already finished for this student: the button reads 已完成 and can't be
        // clicked.
        Activity detail = open(search, "11");
        assertEquals("已完成", text(detail, R.id.tv_homework_finish));
        assertFalse(detail.findViewById(R.id.homework_finish).isClickable());
        // The read list fills after loading, with both readers' names and their count in brackets.
        App.until(() -> text(detail, R.id.tv_homedetail_yiread).equals("李明,王芳"));
        assertEquals("(2)", text(detail, R.id.tv_homedetail_yireadtxt_num));

        App.login("13800000001", "123456");
        assertEquals(0, finishFlag(myHomework().get(), "9"));
    }

    @Test
    public void publishedHomeworkIsPagedOpensAndANewOneShowsInBothLists() throws Exception {
        // This login publishes homework; the teacher's list is HomeworkActivity.
        App.login("13900000001", "123456");
        HomeworkActivity published = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        ListView listView = list(published, R.id.pull_homework_list);
        // The pull-to-refresh header makes the ListView wrap its adapter in a
        // HeaderViewListAdapter, so the HomeworkListAdapter is unwrapped to read rows.
        HomeworkListAdapter adapter = (HomeworkListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        App.until(() -> adapter.getCount() == 10);
        // Row 0 is the newest published homework, labelled with campus, level and class.
        View first = adapter.getView(0, null, listView);
        assertEquals("本校区 初中 初二(2)班", ((TextView) first.findViewById(R.id.class_name_msg)).getText().toString());
        assertEquals("完成物理实验报告", ((TextView) first.findViewById(R.id.class_homework_msg)).getText().toString());

        // List position 1 is adapter row 0, the header taking position 0.
        listView.performItemClick(null, 1, 1);
        Activity info = App.next(published);
        App.until(() -> text(info, R.id.homewrokInfo_msg).equals("完成物理实验报告"));
        assertEquals("2016-05-15 18:00", text(info, R.id.end_homeworkInfo_time));
        // Only the end time is fixed in the data; the start time is just checked to be shown.
        assertFalse(text(info, R.id.start_homeworkInfo_time).isEmpty());

        App.click(published, R.id.add_homework);
        Activity add = App.next(published);
        Spinner course = (Spinner) add.findViewById(R.id.sp_addhomework_course);
        // The course spinner fills after its request, with three courses.
        App.until(() -> course.getCount() == 3);
        // Sending with no content shows a prompt and leaves the form open.
        App.click(add, R.id.rl_addhomework_send);
        assertEquals("请输入作业内容", App.toast());
        // Index 2 picks the third course.
        course.setSelection(2);
        App.type(add, R.id.et_addhomework_content, "听写Unit 4单词");
        App.type(add, R.id.et_addhomework_endtime, "2016-05-30 18:00");
        App.click(add, R.id.rl_addhomework_send);
        // A successful send toasts 发布成功 and closes the form.
        App.untilToast("发布成功");
        assertTrue(add.isFinishing());

        // The listener methods are called directly to reload as a pull would: down reloads page 1,
        // where the new homework is now first.
        published.onPullDownToRefresh(null);
        App.until(() -> ((TextView) adapter.getView(0, null, listView).findViewById(R.id.class_homework_msg)).getText().toString().equals("听写Unit 4单词"));
        // Up appends page 2 under page 1 rather than replacing it, so the new homework stays at
        // row 0.
        published.onPullUpToRefresh(null);
        App.until(() -> adapter.getCount() == 14);// page 2's 4 rows under page 1's 10
        assertEquals("听写Unit 4单词", ((TextView) adapter.getView(0, null, listView).findViewById(R.id.class_homework_msg)).getText().toString());
        // Adapter row 13, the last, is list position 14 with the header; opening it must show that
        // same homework.
        String last = ((TextView) adapter.getView(13, null, listView).findViewById(R.id.class_homework_msg)).getText().toString();
        listView.performItemClick(null, 14, 14);
        Activity lastInfo = App.next(published);
        App.until(() -> text(lastInfo, R.id.homewrokInfo_msg).equals(last));
        // The back control closes the list.
        App.click(published, R.id.ll_homeworkback);
        assertTrue(published.isFinishing());

        // The student's list also starts with the new homework, so publishing reaches both lists.
        App.login("13800000001", "123456");
        assertEquals("听写Unit 4单词", contents(myHomework().get()).get(0));
    }

    /** Pulls the list of the screen down or up as a user would, the list showing that it loads; returns the list. */
    @SuppressWarnings("unchecked")
    private static PullToRefreshListView pull(Activity screen, int id, boolean up) {
        PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(id);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) screen;
        // The listener is taken off while setRefreshing puts the widget in its loading state, so
        // entering that state doesn't call it; it is then put back and called once for the chosen
        // direction. The cast picks the two-way listener overload.
        ptr.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<ListView>) null);
        ptr.setRefreshing(false);
        ptr.setOnRefreshListener(listener);
        // Toasts are cleared so the wait after the pull matches only the pull's own toast.
        ShadowToast.reset();
        if (up) {
            listener.onPullUpToRefresh(ptr);
        } else {
            listener.onPullDownToRefresh(ptr);
        }
        return ptr;
    }

    @Test
    public void withTheNetworkDownTheListsStopLoadingAndNoPageIsSkipped() throws Exception {
        App.login("13900000001", "123456");
        try {
            // Status 0 with an empty body is how these tests take the network down; the published
            // list toasts 服务器异常.
            App.answerEveryRequest(0, "");
            HomeworkActivity published = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
            App.untilToast("服务器异常");
            // The info screen must load through the same failure without throwing.
            App.open(new Intent(RuntimeEnvironment.getApplication(), HomeworkInfoActivity.class).putExtra("homeworkId", "1"));
            App.settle();
            App.restore();
            // After restoring, a pull-down loads the first ten, giving a page 1 to go on from.
            published.onPullDownToRefresh(null);
            ListView listView = list(published, R.id.pull_homework_list);
            HomeworkListAdapter adapter = (HomeworkListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            App.until(() -> adapter.getCount() == 10);
            App.answerEveryRequest(0, "");
            // A failed pull-up must end the refreshing state, and the next pull-up that gets
            // through must add rows beyond ten, so the failure did not move the page on.
            PullToRefreshListView ptr = pull(published, R.id.pull_homework_list, true);
            App.untilToast("服务器异常");
            assertFalse(ptr.isRefreshing());
            App.restore();
            published.onPullUpToRefresh(null);
            App.until(() -> adapter.getCount() > 10);

            App.login("13800000001", "123456");
            ActivityController<HomeworkSearchActivity> controller = myHomework();
            HomeworkSearchActivity search = controller.get();
            App.answerEveryRequest(0, "");
            // The student's list toasts 请检查网络 on failure, for pull-down and pull-up alike, and
            // stops refreshing each time.
            for (boolean up : new boolean[] {false, true}) {
                ptr = pull(search, R.id.homeworksearch_listview, up);
                App.untilToast("请检查网络");
                assertFalse(ptr.isRefreshing());
            }
            App.restore();
            search.onPullUpToRefresh(null);
            App.until(() -> search.homeworksearchAdapter.getCount() > 10);
            MyApplication.isRefresh = true;// back from finishing a homework: page 1 again, then page 2
            controller.pause().resume();
            // The count must drop back from more than ten to exactly ten before the next pull-up
            // brings page 2 again.
            App.until(() -> search.homeworksearchAdapter.getCount() == 10);
            search.onPullUpToRefresh(null);
            App.until(() -> search.homeworksearchAdapter.getCount() > 10);
        } finally {
            App.restore();
        }
    }

    @Test
    public void aHomeworkNoLongerThereOrALoginRunOutShowsAnErrorAndIsNotFinished() throws Exception {
        App.login("13800000001", "123456");
        // Homework 99 is not on the server, so opening its detail toasts 服务器异常.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity.class)
                .putExtra("homeworkId", "99").putExtra("isfinish", "0").putExtra("userId", "1001");
        Activity detail = App.open(intent);
        App.untilToast("服务器异常");
        ShadowToast.reset();
        // isRefresh is cleared first, so the check after the failed finish shows it did not ask
        // the list to reload.
        MyApplication.isRefresh = false;
        App.click(detail, R.id.homework_finish);
        App.untilToast("服务器异常");
        assertFalse(detail.isFinishing());
        assertFalse(MyApplication.isRefresh);
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "x");// the login has run out
        ShadowToast.reset();
        // With the token replaced, the list's load and the course drop-down both toast 服务器异常111.
        HomeworkSearchActivity search = Robolectric.buildActivity(HomeworkSearchActivity.class).setup().get();
        App.untilToast("服务器异常111");
        ShadowToast.reset();
        App.click(search, R.id.rl_hwsearch_title);
        App.untilToast("服务器异常111");
        try {
            // An answer whose homework has only content, with none of the other fields, must still
            // show that content.
            App.answerEveryRequest(200, "{\"result\":200,\"msg\":\"成功\",\"data\":{\"homework\":{\"content\":\"预习第五课\"}}}");
            Activity noNames = App.open(intent);
            App.until(() -> text(noNames, R.id.tv_homedetail_content).equals("预习第五课"));
        } finally {
            App.restore();
        }
    }
}
