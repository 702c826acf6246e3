/*
 * Robolectric tests for the net-purchase screens, run as the seeded teacher or student logged in
 * through App.login. Each test opens a fresh NetPurchaseActivity on one of its three pager tabs
 * and reads a tab's rows by clicking each one and collecting the Intent it starts. It then drives
 * the ExamineActivity, ApplybuyActivity or picker screens those intents lead to. Outcomes are
 * checked on screen, through toasts, and in the server's own "repairs" store, which is read by
 * reflection. Tests that swap in canned answers with App.answerEveryRequest undo them with
 * App.restore in a finally block, so later steps and tests see the seeded server again.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.server.SchoolServer;
import cn.ixsario.zhxy_student.ui.information.InformationFragmentTest;
import cn.ixsario.zhxy_student.ui.school.fragment.DaiShenPiFragment;
import cn.ixsario.zhxy_student.ui.school.model.RepairEntity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The seed: the teacher approves for every department (8 pending); 1001 applied for r1 (evaluated), r2 (decided), r4 and r7. */
@RunWith(RobolectricTestRunner.class)
public class NetPurchaseTest {
    /**
     * Both accounts log in with the password "123456" throughout; the teacher sees requests to
     * approve, and the student sees their own requests.
     */
    static final String STUDENT = "13800000001", TEACHER = "13900000001";
    /**
     * Indexed by pager position, so LISTS[tab] is the list on page tab; the order must match the
     * pages of netpurchase_viewPager.
     */
    static final int[] LISTS = {R.id.daishenpi_listview, R.id.yishenpi_listview, R.id.yipingjia_listview};

    /**
     * Builds a new activity on every call, so its lists show the server state at that moment, for
     * example after an approval. The wait never ends on a tab the seed leaves empty, because it
     * needs at least one row.
     */
    static NetPurchaseActivity open(int tab) {
        NetPurchaseActivity a = Robolectric.buildActivity(NetPurchaseActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.netpurchase_viewPager)).setCurrentItem(tab);
        // The null check comes first because the page's view may not exist yet, and rows() would
        // throw on a missing list.
        App.until(() -> a.findViewById(LISTS[tab]) != null && rows(a, tab) > 0);
        return a;
    }

    static ListView list(Activity a, int tab) {
        // The id belongs to the pull-to-refresh wrapper; the inner ListView holds the adapter and
        // the header and footer counts.
        return ((PullToRefreshListView) a.findViewById(LISTS[tab])).getRefreshableView();
    }

    static int rows(Activity a, int tab) {
        ListView list = list(a, tab);
        // With header or footer views, a ListView's adapter is a wrapper whose count includes
        // them. For example, 5 requests plus 1 header plus 1 footer gives 7 - 1 - 1 = 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** What each row of the tab opens (ExamineActivity with mark and repair). */
    static List<Intent> taps(Activity a, int tab) {
        List<Intent> intents = new ArrayList<Intent>();
        for (int i = 0; i < rows(a, tab); i++) {
            // Position i + 1 skips the single header the code assumes sits at position 0, so i = 0
            // taps the first request.
            list(a, tab).performItemClick(null, i + 1, 0);
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // taken exactly once and in row order.
            intents.add(shadowOf(a).getNextStartedActivity());
        }
        return intents;
    }

    static RepairEntity.DataEntity.RepairsEntity repair(Intent intent) {
        // The tapped row's request travels as the Serializable "repair" extra; its id is how the
        // tests follow a request from tab to tab.
        return (RepairEntity.DataEntity.RepairsEntity) intent.getSerializableExtra("repair");
    }

    static List<String> ids(int tab) {
        List<String> ids = new ArrayList<String>();
        // Each call opens the tab anew, so the ids reflect whatever the server holds now.
        for (Intent intent : taps(open(tab), tab)) {
            ids.add(repair(intent).getId());
        }
        return ids;
    }

    static Intent tap(int tab, String id) {
        for (Intent intent : taps(open(tab), tab)) {
            if (repair(intent).getId().equals(id)) {
                return intent;
            }
        }
        // Failing here, rather than returning null, names the missing id and tab in the test
        // report.
        throw new AssertionError(id + " not in tab " + tab);
    }

    static boolean shown(Activity a, int id) {
        // isShown is true only if the view and all its ancestors are visible, so a hidden parent
        // row also counts as not shown.
        return a.findViewById(id).isShown();
    }

    static JsonObject stored(String id) throws Exception {
        // The private "db" field of SchoolServer is read reflectively, so the test checks what the
        // server stored and not just what a screen displays.
        Field db = SchoolServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (JsonElement row : ((JsonObject) db.get(App.server())).getAsJsonArray("repairs")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        // Returns null when no row has the id; callers then fail with a NullPointerException on
        // .get.
        return null;
    }

    @Test
    public void approverAgreesAndThePendingRequestMovesToDecided() throws Exception {
        App.login(TEACHER, "123456");
        Intent pending = taps(open(0), 0).get(0);
        // Rows of the pending tab hand "0" as the mark, while the decided tab hands "1" (see the
        // evaluation test).
        assertEquals("0", pending.getStringExtra("mark"));
        String id = repair(pending).getId();
        Activity examine = App.open(pending);
        // An opinion is typed first, because the disagree test shows an empty opinion is refused.
        App.type(examine, R.id.et_examine_write, "同意采购");
        App.click(examine, R.id.rl_agree);
        App.untilToast("操作成功");
        assertTrue(examine.isFinishing());
        // ids() reopens each tab, so the move from tab 0 to tab 1 is checked against fresh lists.
        assertFalse(ids(0).contains(id));
        assertTrue(ids(1).contains(id));
        // An agreement is stored as "1" and a refusal as "2".
        assertEquals("1", stored(id).get("isAgree").getAsString());
    }

    @Test
    public void pendingListPagesFiveAtATime() throws Exception {
        App.login(TEACHER, "123456");
        NetPurchaseActivity a = open(0);
        // The first page holds five rows even though the seed has 8 pending requests.
        assertEquals(5, rows(a, 0));
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // position 0 finds the pending fragment.
        DaiShenPiFragment pending = (DaiShenPiFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.netpurchase_viewPager + ":0");
        pending.onPullUpToRefresh(null);
        // A pull up appends the next page, so with 8 pending requests the count grows past 5.
        App.until(() -> rows(a, 0) > 5);
        pending.onPullDownToRefresh(null);
        // A pull down reloads from the first page and replaces the list, so the count drops back
        // to exactly 5.
        App.until(() -> rows(a, 0) == 5);
    }

    @Test
    public void disagreeIsStoredAsSuchAndTheDecidedRequestIsReadOnlyForTheApprover() throws Exception {
        App.login(TEACHER, "123456");
        Activity examine = App.open(taps(open(0), 0).get(0));
        String id = repair(examine.getIntent()).getId();
        // For the approver on a pending request, only the agree and disagree buttons show; the
        // finish button and the opinion row stay hidden.
        assertTrue(shown(examine, R.id.rl_agree) && shown(examine, R.id.rl_disagree));
        assertFalse(shown(examine, R.id.rl_finish) || shown(examine, R.id.rl_examine_opinion));
        assertEquals("填写处理意见", ((TextView) examine.findViewById(R.id.et_examine_write)).getHint());
        App.click(examine, R.id.rl_disagree);
        // The empty-opinion toast is checked right after the click, without waiting, and the
        // screen must stay open.
        assertEquals("请输入处理意见", App.toast());
        assertFalse(examine.isFinishing());
        App.type(examine, R.id.et_examine_write, "预算不足");
        App.click(examine, R.id.rl_disagree);
        App.untilToast("操作成功");
        // Read from the server store, the refusal is kept as "2".
        assertEquals("2", stored(id).get("isAgree").getAsString());

        Activity decided = App.open(tap(1, id));
        assertEquals("预算不足", ((TextView) decided.findViewById(R.id.tv_examine_opinion)).getText().toString());
        // On the decided request, the opinion is shown as text while the button bar and the input
        // are hidden.
        assertFalse(shown(decided, R.id.rl_buttom) || shown(decided, R.id.et_examine_write));
    }

    @Test
    public void applicantEvaluatesADecidedRequestWhichThenIsReadOnly() throws Exception {
        App.login(STUDENT, "123456");
        // The seed's request r2 is already decided, so the student finds it on tab 1.
        Activity examine = App.open(tap(1, "r2"));
        assertEquals("1", examine.getIntent().getStringExtra("mark"));
        // The applicant gets the finish button and the approver's opinion, but not the approve
        // buttons.
        assertTrue(shown(examine, R.id.rl_finish) && shown(examine, R.id.tv_examine_opinion));
        assertFalse(shown(examine, R.id.rl_agree));
        App.type(examine, R.id.et_examine_write, "到货及时");
        App.click(examine, R.id.rl_finish);
        App.untilToast("操作成功");

        Activity evaluated = App.open(tap(2, "r2"));
        // The expected screen text ends with the evaluation and has no input or button labels,
        // which is how the read-only state is checked.
        assertEquals("[ExamineActivity] | 返回 | 待审核 | 校区 | 东校区 | 部门 | 后勤处 | 类型 | 办公用品 | 申请内容 | 打印纸5箱"
                + " | 处理意见 | 下周采购 | 评价 | 到货及时", App.screen(evaluated));
    }

    @Test
    public void newRequestThroughThePickersWaitsUnderPendingReadOnlyForTheApplicant() throws Exception {
        App.login(STUDENT, "123456");
        NetPurchaseActivity purchases = open(0);
        // The title's release button starts ApplybuyActivity, which App.next returns.
        App.click(purchases, R.id.rl_title_release);
        Activity apply = App.next(purchases);
        assertTrue(apply instanceof ApplybuyActivity);
        // Each picker answers with its own result code (22 campus, 33 department, 44 type), so the
        // form can tell the results apart; the type picker reuses the choosedepartment_gv grid id.
        pick(apply, R.id.applybuy_campus, R.id.choosecampus_gv, 0, 22);
        pick(apply, R.id.applybuy_department, R.id.choosedepartment_gv, 1, 33);
        pick(apply, R.id.applybuy_type, R.id.choosedepartment_gv, 2, 44);
        App.type(apply, R.id.applybuy_content, "足球10个");
        App.click(apply, R.id.applybuy_submit);
        App.untilToast("提交成功");
        assertTrue(apply.isFinishing());

        // The student's new request comes first on their pending tab, and its screen lists the
        // picked values with no buttons.
        Activity mine = App.open(taps(open(0), 0).get(0));
        assertEquals("[ExamineActivity] | 返回 | 待审核 | 校区 | 东校区 | 部门 | 后勤处 | 类型 | 教学器材 | 申请内容 | 足球10个",
                App.screen(mine));
    }

    @Test
    public void pickersHandBackTheirChoiceAndDepartmentsFollowTheCampus() throws Exception {
        App.login(STUDENT, "123456");
        Activity apply = App.open(new Intent(RuntimeEnvironment.getApplication(), ApplybuyActivity.class));
        App.click(apply, R.id.applybuy_department);
        // Picking a department before a campus only toasts and starts no picker.
        assertEquals("请先选择校区", App.toast());
        assertNull(shadowOf(apply).getNextStartedActivity());
        // Campus position 1 is "c2", the campus passed on to the department picker, which then
        // lists a single department.
        pick(apply, R.id.applybuy_campus, R.id.choosecampus_gv, 1, 22);
        Activity departs = pick(apply, R.id.applybuy_department, R.id.choosedepartment_gv, 0, 33);
        assertEquals("c2", departs.getIntent().getStringExtra("campusid"));
        assertEquals(1, ((AdapterView<?>) departs.findViewById(R.id.choosedepartment_gv)).getCount());
        // The type stays at its prompt text until a type is picked.
        assertTrue(App.screen(apply).contains("| 校区 | 西校区 | 部门 | 教务处 | 类型 | 选择申购类型 |"));
        // Picking another campus resets the department to its prompt, so the submit below is
        // refused for lacking a department.
        pick(apply, R.id.applybuy_campus, R.id.choosecampus_gv, 0, 22);
        assertTrue(App.screen(apply).contains("| 校区 | 东校区 | 部门 | 选择申请部门 |"));
        App.click(apply, R.id.applybuy_submit);
        App.untilToast("请选择申请部门");
    }

    @Test
    public void approvingARequestAlreadyDecidedSaysWhyAndStaysOpen() throws Exception {
        App.login(TEACHER, "123456");
        Intent pending = taps(open(0), 0).get(0);
        // Two screens on the same pending request stand for a stale second screen whose request
        // has been decided meanwhile.
        Activity first = App.open(pending), again = App.open(pending);
        App.type(first, R.id.et_examine_write, "同意采购");
        App.click(first, R.id.rl_agree);
        App.untilToast("操作成功");
        App.type(again, R.id.et_examine_write, "同意采购");
        App.click(again, R.id.rl_agree);
        // The second agreement is refused with its own toast, and that screen stays open.
        App.untilToast("不能审批该申请");
        assertFalse(again.isFinishing());
    }

    @Test
    public void pickersSayServerErrorWhenTheServerFails() throws Exception {
        App.login(STUDENT, "123456");
        Context app = RuntimeEnvironment.getApplication();
        // The department picker needs a "campusid" extra, so "c1" is supplied; the other two
        // pickers take plain intents.
        CampusTest.serverErrorOn(new Intent(app, ChooseCampusActivity.class),
                new Intent(app, ChooseDepartmentActivity.class).putExtra("campusid", "c1"), new Intent(app, ChooseTypeActivity.class));
    }

    @Test
    public void aPullDownOnEachListTakesAnErrorAndThenShowsAnEmptyFirstPage() throws Exception {
        App.login(STUDENT, "123456");
        // Opening on tab 1 makes the ViewPager, with its default off-screen limit of one, create
        // all three pages.
        NetPurchaseActivity a = open(1);
        for (int tab = 0; tab < 3; tab++) {
            // A copy of the loop variable, because the lambdas below need an effectively final
            // value.
            int t = tab;
            App.until(() -> rows(a, t) > 0);
            PullToRefreshListView ptr = a.findViewById(LISTS[tab]);
            try {
                // Three answers in turn: a body that is not JSON, a JSON result of 500, and an
                // empty list. Each pull must start refreshing and then stop, so no failure leaves
                // the spinner running.
                for (String body : new String[] {"<html>error</html>", "{\"result\":500,\"msg\":\"x\"}", "{\"result\":200,\"data\":{\"repairs\":[]}}"}) {
                    App.answerEveryRequest(200, body);
                    InformationFragmentTest.pull(ptr, false);
                    assertTrue(ptr.isRefreshing());
                    App.until(() -> !ptr.isRefreshing());
                }
            } finally {
                // Restoring inside the loop lets the next tab's rows > 0 wait see the seeded
                // server again.
                App.restore();
            }
            // The final empty answer leaves the tab with no rows.
            assertEquals(0, rows(a, tab));
        }
    }

    @Test
    public void listsAnsweringAfterTheScreenClosedSayNoNetworkWithoutACrash() throws Exception {
        App.login(STUDENT, "123456");
        ActivityController<NetPurchaseActivity> screen = Robolectric.buildActivity(NetPurchaseActivity.class).setup();
        NetPurchaseActivity a = screen.get();
        ((ViewPager) a.findViewById(R.id.netpurchase_viewPager)).setCurrentItem(1);
        // Page 1 as current item creates all three pages; the wait needs rows on each before
        // requests are made to fail.
        App.until(() -> a.findViewById(LISTS[2]) != null && rows(a, 0) > 0 && rows(a, 1) > 0 && rows(a, 2) > 0);
        int toasts = ShadowToast.shownToastCount();
        try {
            // Status 0 with an empty body makes every request fail, which the lists report as no
            // network.
            App.answerEveryRequest(0, "");
            for (int list : LISTS) {
                InformationFragmentTest.pull((PullToRefreshListView) a.findViewById(list), false);
            }
            // The screen is destroyed before the failures are handled, so each list's callback
            // runs after its screen is gone.
            screen.pause().stop().destroy();
            // Exactly three new toasts are expected, one per list.
            App.until(() -> ShadowToast.shownToastCount() == toasts + 3);
        } finally {
            App.restore();
        }
        assertEquals("请检查网络", App.toast());
    }

    /** Taps the form's field, picks a row of the picker it opens and hands the picker's result back. */
    static Activity pick(Activity form, int field, int grid, int position, int resultCode) {
        App.click(form, field);
        // The recorded start is taken out, and the same intent is later passed back to
        // receiveResult so the form matches the answer to its request.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        // Robolectric only records started activities, so the picker is built from the request
        // here.
        Activity picker = App.open(request);
        AdapterView<?> list = picker.findViewById(grid);
        // Waits until the grid has loaded at least position + 1 items.
        App.until(() -> list.getCount() > position);
        list.performItemClick(null, position, 0);
        assertTrue(picker.isFinishing());
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        // Delivers the picker's code and result intent to the form, as returning from the picker
        // would.
        shadowOf(form).receiveResult(request, resultCode, shadowOf(picker).getResultIntent());
        return picker;
    }
}
