/*
 * Walks leave requests end to end: a student fills LeaveActivity's form (type from a popup, begin
 * and end from date-time dialogs, reason, teachers from ChooseTeacherActivity) and submits it. The
 * teacher decides it in LeveAcitivity and LeveInfoActivity, and the student reads the outcome in
 * LeaveListActivity and its detail screen. The form helpers run on one activity in order:
 * chooseType and pick, then done(leave, chooser(...)), then submit. Some tests post straight to
 * the server with post to build up many requests quickly. Failure tests swap the answer to every
 * request and restore it in a finally block.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 请假 (student) and 请假审批 (teacher), started directly after logging in. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * Type names in the same order as TYPE_IDS, the popup's item ids, so entry i of one matches
     * entry i of the other.
     */
    private static final String[] TYPES = {"事假", "病假", "年假", "调休", "婚假", "产假", "陪产假", "路途假", "其他"};
    private static final int[] TYPE_IDS = {R.id.type_thingLeave, R.id.type_sickLeave, R.id.type_yearLeave,
            R.id.type_nomulLeave, R.id.type_maryLeave, R.id.type_chanLeave, R.id.type_peichanLeave,
            R.id.type_footLeave, R.id.type_otherLeave};

    /**
     * Builds and fully starts the activity with no intent extras.
     */
    private static Activity start(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Sets a time field of the form through its date-time dialog; returns the day count shown. */
    private static String pick(Activity leave, int field, int month, int day, int hour, int minute) {
        App.click(leave, field);
        // The year is fixed and month is taken 1-based, so one is subtracted for DatePicker's
        // 0-based month.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2024, month - 1, day);
        TimePicker time = dialog.findViewById(R.id.timepicker);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.pass(10);
        return ((TextView) leave.findViewById(R.id.leave_days)).getText().toString();
    }

    private static void chooseType(Activity leave, int item) {
        App.click(leave, R.id.leave_type);
        // The type popup's item is found by id in the latest PopupWindow and clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Taps the form's add picture, ticks the teachers at these rows of ChooseTeacherActivity; returns the picker. */
    private static Activity chooser(Activity leave, int... rows) {
        ViewGroup contain = leave.findViewById(R.id.newleave_contain);
        // The container's last child is the add button; chosen teachers are the children before
        // it.
        contain.getChildAt(contain.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(leave).getNextStartedActivityForResult();
        // The picker is started for result with request code 96, which done passes back to the
        // form.
        assertEquals(96, next.requestCode);
        Activity choose = App.open(next.intent);
        ListView list = choose.findViewById(R.id.chooseTeacher_lv);
        // The picker lists six teachers once loaded.
        App.until(() -> list.getAdapter().getCount() == 6);
        for (int row : rows) {
            // Each row's type view toggles that teacher, so a row given twice ends up unticked.
            list.getAdapter().getView(row, null, list).findViewById(R.id.chooseTeacher_type).performClick();
        }
        return choose;
    }

    /** 完成 on the picker, its result handed back to the form. */
    private static void done(Activity leave, Activity choose) {
        // title_Right confirms the picker, which must close it; its result is then delivered to
        // the form by hand through callOnActivityResult.
        App.click(choose, R.id.title_Right);
        assertTrue(choose.isFinishing());
        shadowOf(leave).callOnActivityResult(96, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    private static void submit(Activity leave, String toast) {
        // Toasts are cleared so the wait matches this submit's toast, not an earlier one.
        ShadowToast.reset();
        App.click(leave, R.id.leave_submit);
        App.untilToast(toast);
    }

    /** A whole leave request of the logged-in student: this type, a day, this reason, the teacher at this row. */
    private static void ask(int type, String reason, int teacher) {
        // Every request asked this way runs from 8:00 to 17:00 on one day.
        Activity leave = start(LeaveActivity.class);
        chooseType(leave, type);
        pick(leave, R.id.leave_beginTime, 5, 6, 8, 0);
        pick(leave, R.id.leave_endTime, 5, 6, 17, 0);
        App.type(leave, R.id.leave_content, reason);
        done(leave, chooser(leave, teacher));
        submit(leave, "申请成功");
    }

    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Counts data rows only, taking away the pull-to-refresh header and any footers the
        // wrapped adapter includes.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int row, int id) {
        // Rows are indexed from the first data row, past the headers.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens this row of the list, waits for the screen it starts to load. */
    private static Activity open(Activity from, ListView list, int row, int loaded) {
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        Activity next = App.next(from);
        // The next screen counts as loaded once the given text field is no longer empty.
        App.until(() -> text(next, loaded).length() > 0);
        return next;
    }

    /** My leave requests, through the form's record icon. */
    private static ListView myLeaves(Activity[] holder) {
        Activity leave = start(LeaveActivity.class);
        // title_rights on the form opens the student's leave records.
        App.click(leave, R.id.title_rights);
        holder[0] = App.next(leave);
        ListView list = list(holder[0], R.id.leaveList_pullToReflash);
        App.until(() -> rows(list) > 0);
        return list;
    }

    @Test
    public void studentAsksLeaveOfTheChosenTeachers() throws Exception {
        App.login("13800000001", "123456");
        Activity leave = start(LeaveActivity.class);
        chooseType(leave, R.id.type_sickLeave);
        pick(leave, R.id.leave_beginTime, 5, 6, 8, 0);
        // Day 6 8:00 to day 7 12:00 is 28 hours, shown rounded up as 2天.
        assertEquals("2天", pick(leave, R.id.leave_endTime, 5, 7, 12, 0));
        App.type(leave, R.id.leave_content, "发烧去医院");
        // Rows 0, 1, 2, 1: the second tap unticks row 1, leaving two teachers, so the container
        // holds two teachers plus the add button.
        Activity choose = chooser(leave, 0, 1, 2, 1);
        done(leave, choose);
        ViewGroup contain = leave.findViewById(R.id.newleave_contain);
        assertEquals(3, contain.getChildCount());
        // Clicking a chosen teacher removes it, leaving one teacher and the add button.
        contain.getChildAt(0).performClick();
        assertEquals(2, contain.getChildCount());
        submit(leave, "申请成功");
        assertTrue(leave.isFinishing());

        Activity[] records = new Activity[1];
        ListView list = myLeaves(records);
        // The newest request is row 0 and shows unreviewed as 未批阅.
        assertEquals("病假 发烧去医院 2天 未批阅", text(list, 0, R.id.leaveList_type) + " " + text(list, 0, R.id.leaveList_content)
                + " " + text(list, 0, R.id.leaveList_day) + " " + text(list, 0, R.id.leaveList_state));
        Activity detail = open(records[0], list, 0, R.id.leave_content);
        assertEquals("病假", text(detail, R.id.leave_type));
        // The detail's teacher container has a single child.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.newleave_contain)).getChildCount());
    }

    @Test
    public void myLeavesArePagedAndShowTheirState() throws Exception {
        App.login("13800000002", "123456");
        Activity[] records = new Activity[1];
        ListView list = myLeaves(records);
        LeaveListActivity activity = (LeaveListActivity) records[0];
        // The first page has ten rows, and the first nine carry every type once.
        assertEquals(10, rows(list));
        String[] labels = new String[9];
        for (int i = 0; i < 9; i++) {
            labels[i] = text(list, i, R.id.leaveList_type);
        }
        assertEquals("病假 事假 其他 路途假 陪产假 产假 婚假 调休 年假", String.join(" ", labels));
        // Pull-up adds page 2's single row, eleven in all; pull-down goes back to page 1's ten,
        // and the next pull-up must fetch page 2 again, not page 3.
        activity.onPullUpToRefresh(null);
        App.until(() -> rows(list) == 11);
        activity.onPullDownToRefresh(null);
        App.until(() -> rows(list) == 10);
        activity.onPullUpToRefresh(null);
        App.until(() -> rows(list) == 11);

        // Row 0 was rejected, so the decision view is not selected and the content field shows the
        // teacher's advice; row 1 was agreed; row 2 is pending, so the reason is labelled 请假缘由 and
        // the decision view is hidden.
        Activity rejected = open(activity, list, 0, R.id.leave_content);
        assertEquals("外出办事", text(rejected, R.id.leave_quest));
        assertEquals("请补交证明", text(rejected, R.id.leave_content));
        assertFalse(rejected.findViewById(R.id.leave_isAgree).isSelected());
        Activity agreed = open(activity, list, 1, R.id.leave_content);
        assertTrue(agreed.findViewById(R.id.leave_isAgree).isSelected());
        Activity pending = open(activity, list, 2, R.id.leave_content);
        assertEquals("请假缘由 搬家", text(pending, R.id.leave_simple) + " " + text(pending, R.id.leave_content));
        assertEquals(View.GONE, pending.findViewById(R.id.leave_isAgree).getVisibility());
    }

    /** The teacher opens the newest pending leave, decides it; returns the advice screen after the decision. */
    private static void decide(String reason, int button, String advice) {
        // The newest pending request is row 0 of the pending tab.
        Activity leve = start(LeveAcitivity.class);
        ListView pending = list(leve, R.id.noleve_refresh_list);
        App.until(() -> rows(pending) > 0);
        assertEquals("李明 未批阅", text(pending, 0, R.id.tv_item_title_name) + " " + text(pending, 0, R.id.tv_agree));
        Activity info = open(leve, pending, 0, R.id.leve_why);
        assertEquals(reason, text(info, R.id.leve_why));
        assertEquals("李明", text(info, R.id.leve_name));
        // Deciding without advice toasts a prompt and leaves the screen open; with advice the
        // decision is sent, toasts 成功 and closes the screen.
        App.click(info, button);
        assertEquals("请输入你的处理意见", App.toast());
        App.type(info, R.id.chuli, advice);
        App.click(info, button);
        App.untilToast("成功");
        assertTrue(info.isFinishing());
    }

    @Test
    public void teacherAgreesOrRejectsAndTheStudentSeesIt() throws Exception {
        App.login("13800000001", "123456");
        // Two requests from the first student; the thing-leave is newer, so it is row 0 and is
        // rejected first.
        ask(R.id.type_sickLeave, "肚子疼", 0);
        ask(R.id.type_thingLeave, "家里有事", 0);
        App.login("13900000001", "123456");
        decide("家里有事", R.id.btn_no, "请家长来电");
        decide("肚子疼", R.id.btn_agree, "好好休息");
        // The decided tab lists the newest decision first: the rejection, then the approval.
        Activity leve = start(LeveAcitivity.class);
        ListView decided = list(leve, R.id.yileve_refresh_list);
        App.until(() -> rows(decided) >= 2);
        assertEquals("不同意 同意", text(decided, 0, R.id.tv_agree) + " " + text(decided, 1, R.id.tv_agree));

        App.login("13800000001", "123456");
        Activity[] records = new Activity[1];
        ListView list = myLeaves(records);
        // The student sees 不准 for the rejected request and 批准 for the approved one, newest first;
        // row 1 is the sick leave, carrying its reason and advice.
        assertEquals("不准 批准", text(list, 0, R.id.leaveList_state) + " " + text(list, 1, R.id.leaveList_state));
        Activity detail = open(records[0], list, 1, R.id.leave_content);
        assertEquals("肚子疼 好好休息", text(detail, R.id.leave_quest) + " " + text(detail, R.id.leave_content));
        assertTrue(detail.findViewById(R.id.leave_isAgree).isSelected());
    }

    @Test
    public void eachTypeIsSentAndReadBackUnderItsName() throws Exception {
        App.login("13800000001", "123456");
        // One request per type, all to teacher row 1; reasons 类型0 to 类型8 tie each back to its
        // type.
        for (int i = 0; i < TYPES.length; i++) {
            ask(TYPE_IDS[i], "类型" + i, 1);
        }
        Activity[] records = new Activity[1];
        ListView list = myLeaves(records);
        for (int i = 0; i < TYPES.length; i++) {
            // Newest comes first, so the request of type i sits at row 8 - i: 类型8 is row 0 and 类型0
            // is row 8.
            assertEquals("类型" + i + " " + TYPES[i], text(list, 8 - i, R.id.leaveList_content) + " " + text(list, 8 - i, R.id.leaveList_type));
        }
    }

    @Test
    public void dayCountFollowsBeginAndEnd() throws Exception {
        App.login("13800000001", "123456");
        Activity leave = start(LeaveActivity.class);
        // Choosing the end before any begin is refused with a toast.
        App.click(leave, R.id.leave_endTime);
        assertEquals("请先选择开始时间", App.toast());
        pick(leave, R.id.leave_beginTime, 5, 6, 8, 0);
        // From day 6 8:00: to day 8 8:00 is 2天, and 90 minutes more makes 3天, so a part day rounds
        // up; to 10:30 the same day, 2.5 hours, shows 3小时; to 8:20 shows 20分钟; an end before the
        // begin shows 0.
        assertEquals("2天", pick(leave, R.id.leave_endTime, 5, 8, 8, 0));
        assertEquals("3天", pick(leave, R.id.leave_endTime, 5, 8, 9, 30));
        assertEquals("3小时", pick(leave, R.id.leave_endTime, 5, 6, 10, 30));
        assertEquals("20分钟", pick(leave, R.id.leave_endTime, 5, 6, 8, 20));
        assertEquals("0", pick(leave, R.id.leave_endTime, 5, 6, 7, 0));
        // With a count of 0 the form refuses to submit as incomplete, though reason and teacher
        // are set.
        App.type(leave, R.id.leave_content, "请假");
        done(leave, chooser(leave, 0));
        submit(leave, "请输入完整请假信息");
    }

    @Test
    public void theFormAndThePickerAskForWhatIsMissing() throws Exception {
        App.login("13800000001", "123456");
        Activity leave = start(LeaveActivity.class);
        pick(leave, R.id.leave_beginTime, 5, 6, 8, 0);
        pick(leave, R.id.leave_endTime, 5, 6, 17, 0);
        // Without type, reason or teacher, submit is refused as incomplete.
        submit(leave, "请输入完整请假信息");
        // Confirming with none ticked asks for a teacher; with all six ticked it refuses more than
        // five and stays open.
        Activity choose = chooser(leave);
        App.click(choose, R.id.title_Right);
        assertEquals("请选择教师", App.toast());
        choose = chooser(leave, 0, 1, 2, 3, 4, 5);
        App.click(choose, R.id.title_Right);
        assertEquals("教师最多选5个！", App.toast());
        assertFalse(choose.isFinishing());
    }


    /** Posts to the school server as the logged-in user; returns its answer. */
    private static JsonObject post(String name, String form) throws Exception {
        // Builds the URL from the server origin, posts the saved token and the given fields as
        // UTF-8, and parses the body as one JSON object; field values go in as given, so callers
        // pass ones needing no encoding.
        HttpURLConnection c = (HttpURLConnection) new URL(App.server().origin() + "/zhyun_app/app/" + name + ".html").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("token=" + SPManager.getString(RuntimeEnvironment.getApplication(), "token", "") + "&" + form).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonArray pending() throws Exception {
        // Reads data.leaves from page 1 of type 1, the list this helper treats as pending.
        return post("teacherGetLeaveList", "type=1&page=1").getAsJsonObject("data").getAsJsonArray("leaves");
    }

    private static void decideFirst() throws Exception {
        // Agrees to the first pending request with advice ok; each call takes one request off the
        // pending list.
        post("teacherDelLeave", "isAgree=1&advice=ok&leaveId=" + pending().get(0).getAsJsonObject().get("id").getAsString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theTeachersListsAddThePulledUpPageUnderTheFirstAndShowWhenNoneIsLeft() throws Exception {
        App.login("13800000001", "123456");
        // 22 requests, then 11 decided, so each tab gets more than a page of ten.
        for (int i = 0; i < 22; i++) {
            post("parentPublishLeave", "userId=1001&type=1&reason=r" + i + "&ids=2001&day=1&startTime=a&endTime=b");
        }
        App.login("13900000001", "123456");
        for (int i = 0; i < 11; i++) {
            decideFirst();
        }
        FragmentActivity leve = (FragmentActivity) start(LeveAcitivity.class);
        int[] ids = {R.id.noleve_refresh_list, R.id.yileve_refresh_list};
        PullToRefreshBase.OnRefreshListener2<ListView>[] tabs = new PullToRefreshBase.OnRefreshListener2[2];
        for (int tab = 0; tab < 2; tab++) {
            // Each tab's fragment is found by the ViewPager's switcher tag and is that list's
            // refresh listener.
            tabs[tab] = (PullToRefreshBase.OnRefreshListener2<ListView>) leve.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.leve_viewPager + ":" + tab);
            ListView rows = list(leve, ids[tab]);
            App.until(() -> rows(rows) == 10);
            try {// a pull-up with the network down, then one that gets through: page 2, not page 3
                App.answerEveryRequest(0, "");
                tabs[tab].onPullUpToRefresh(null);
                App.settle();
            } finally {
                App.restore();
            }
            tabs[tab].onPullUpToRefresh(null);
            App.until(() -> rows(rows) > 10);
        }
        // Once every pending request is decided, a pull-down must empty the pending list instead
        // of keeping the old rows.
        while (pending().size() > 0) {
            decideFirst();
        }
        tabs[0].onPullDownToRefresh(null);
        App.until(() -> rows(list(leve, ids[0])) == 0);
    }

    @Test
    public void theDecisionsSoundPlaysThoughItLoadedBeforeTheAnswer() throws Exception {
        App.login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRecord.class).putExtra("id", "1").putExtra("isAgree", "1");
        // Only create runs, so the sound can be reported loaded before the record's answer
        // arrives.
        Activity agreed = Robolectric.buildActivity(SearchRecord.class, intent).create().get();
        // The SoundPool is read from the activity's soundPool field by reflection to reach its
        // shadow.
        ShadowSoundPool sound = shadowOf((SoundPool) ReflectionHelpers.getField(agreed, "soundPool"));
        // The sound is reported loaded ahead of the answer; once the agreed record shows, it must
        // have been played.
        sound.notifyResourceLoaded(R.raw.dang, true);
        App.until(() -> text(agreed, R.id.leave_content).length() > 0);
        App.pass(10);
        assertTrue(sound.wasResourcePlayed(R.raw.dang));
    }

    /** The leave screens bear the network down (the failed page asked again), an error answer without data (a leave not there, a token run out) or one they can't read. */
    @Test
    public void leaveScreensBearTheNetworkDownAnErrorOrAnUnreadableAnswer() throws Exception {
        App.login("13800000002", "123456");
        Activity[] records = new Activity[1];
        ListView mine = myLeaves(records);
        try {
            // A failed pull-up toasts 请检查网络; the next pull-up must still bring page 2's single
            // row, making eleven.
            App.answerEveryRequest(0, "");
            ((LeaveListActivity) records[0]).onPullUpToRefresh(null);
            App.untilToast("请检查网络");
        } finally {
            App.restore();
        }
        ((LeaveListActivity) records[0]).onPullUpToRefresh(null);
        // Eleven rows means the failed pull-up did not move the page on.
        App.until(() -> rows(mine) == 11);

        App.login("13800000001", "123456");
        Activity leave = start(LeaveActivity.class);
        pick(leave, R.id.leave_beginTime, 5, 6, 8, 0);
        pick(leave, R.id.leave_endTime, 5, 6, 17, 0);
        // Submitting without a teacher is refused with 请选择教师 and the form stays open.
        App.type(leave, R.id.leave_content, "没选老师");
        submit(leave, "请选择教师");
        assertFalse(leave.isFinishing());
        ShadowToast.reset();
        // Record 999 is not on the server, so the record screen toasts 服务器异常.
        App.open(new Intent(RuntimeEnvironment.getApplication(), SearchRecord.class).putExtra("id", "999").putExtra("isAgree", "0"));
        App.untilToast("服务器异常");

        // With a token the server does not accept, the record list toasts 服务器异常 and the teacher
        // screen must just load through it.
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "x");
        ShadowToast.reset();
        start(LeaveListActivity.class);
        App.untilToast("服务器异常");
        start(LeveAcitivity.class);
        App.settle();
        try {
            // An HTML body can't be read as JSON: the teacher picker must load through it, and the
            // leave info screen toasts 服务异常 both on loading and on deciding.
            App.answerEveryRequest(200, "<html>error</html>");
            start(ChooseTeacherActivity.class);
            App.settle();
            ShadowToast.reset();
            Activity info = App.open(new Intent(RuntimeEnvironment.getApplication(), LeveInfoActivity.class).putExtra("leaveId", "1"));
            App.untilToast("服务异常");
            ShadowToast.reset();
            App.type(info, R.id.chuli, "同意");
            App.click(info, R.id.btn_agree);
            App.untilToast("服务异常");
        } finally {
            App.restore();
        }
    }
}
