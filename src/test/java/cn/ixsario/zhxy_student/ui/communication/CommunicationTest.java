/*
 * Robolectric tests of the 通讯 tab and the screens reached from it: the message list, the contact
 * tree, contact search, groups with their info page, and profiles. contacts logs in and waits for
 * the loaded tree. rows reads the tree's node names after its header row, and positions passed to
 * performItemClick count that header too. search and found drive the search screen, and profile
 * waits for the next started PersonInfoActivity to fill in its name. Chat screens come from the IM
 * kit, so views and send find the message box and the send button by type and label, not by id.
 * Tests that override every network answer lift the override in a finally block.
 */
package cn.ixsario.zhxy_student.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.MainActivity;
import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.MyalbumActivity;
import cn.ixsario.zhxy_student.ui.activity.SplashActivity;
import cn.ixsario.zhxy_student.ui.activity.TaDynamicActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.ConstactsSearchActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.GroupActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.GroupInfoActivity;
import cn.ixsario.zhxy_student.ui.communication.activity.PersonInfoActivity;
import cn.ixsario.zhxy_student.ui.communication.tree.Node;

import com.alibaba.mobileim.ui.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    /** Logs the student 13800000001 in and shows 通讯 → 联系人 with the contacts loaded. */
    private Activity contacts() throws Exception {
        // App.login returns the main activity that the tab clicks below go to.
        Activity main = App.login("13800000001", "123456");
        App.click(main, R.id.tab_communication);
        // tab_contast can only be clicked once the communication page has made its views, so the
        // test waits for it first.
        App.until(() -> main.findViewById(R.id.tab_contast) != null);
        App.click(main, R.id.tab_contast);
        ListView tree = main.findViewById(R.id.id_tree);
        // The count of 2 is one header row plus the single root node, as the first rows() result
        // in the tree test shows.
        App.until(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        return main;
    }

    private static List<String> rows(ListView tree) {
        List<String> rows = new ArrayList<String>();
        // Starts after the header rows so only Node items are cast. getItemAtPosition uses the
        // same header-inclusive positions as performItemClick.
        for (int i = tree.getHeaderViewsCount(); i < tree.getAdapter().getCount(); i++) {
            rows.add(((Node) tree.getItemAtPosition(i)).getName());
        }
        return rows;
    }

    /** The profile that this activity opened, with its answer shown. */
    private static Activity profile(Activity from) {
        // App.next gives the activity this one started, which must be a profile.
        Activity person = App.next(from);
        assertTrue(person instanceof PersonInfoActivity);
        App.until(() -> ((TextView) person.findViewById(R.id.tv_name)).length() > 0);
        return person;
    }

    /**
     * Walks the tree depth-first from view, adding each view of the given type in the order met,
     * and returns found so the call can be chained.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        // The first EditText met in the chat window is taken as the message box.
        views(root, EditText.class, new ArrayList<EditText>()).get(0).setText(text);
        // Every button labelled 发送 is clicked, not only the first one.
        for (Button button : views(root, Button.class, new ArrayList<Button>())) {
            if (button.getText().toString().equals("发送")) {
                button.performClick();
            }
        }
    }

    @Test
    public void messagesPageListsTheChatsOfTheImClient() throws Exception {
        App.login("13800000001", "123456");
        // A fresh MainActivity is built after login under a controller, so it can be paused and
        // resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        App.click(main, R.id.tab_communication);
        App.until(() -> App.screen(main).contains("暂无消息"));

        // Opens a chat with stu1002 using the IM kit's own chat intent.
        Activity chat = App.open(MyApplication.mIMKit.getChattingActivityIntent("stu1002", "23345429"));
        send(chat, "你好");
        App.until(() -> App.screen(chat).contains("我：你好"));
        // Pausing and resuming the main activity makes the messages page show the chat just made.
        controller.pause().resume();
        // The first ListView that is shown is taken, since pages that are not shown may hold lists
        // too.
        ListView list = views(main.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).stream()
                .filter(View::isShown).findFirst().get();
        App.until(() -> list.getAdapter().getCount() == 1);
        // Each entry of the list is the contact id and the last message joined by a newline.
        assertEquals("stu1002\n你好", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Activity again = App.next(main);
        assertTrue(again instanceof ChattingActivity);
        assertTrue(App.screen(again).contains("我：你好"));
    }

    @Test
    public void aStartFromTheSavedLoginChatsAsThatUser() throws Exception {
        App.login("13800000001", "123456");
        // Running onCreate again builds a new chat client with nobody logged in, so the chat login
        // has to come from the saved login when the app starts.
        RuntimeEnvironment.getApplication().onCreate();// the process ended: a new chat client, nobody logged in
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // App.pass(1000) lets the splash delay run out before checking which activity it started.
        App.pass(1000);
        assertTrue(App.next(splash) instanceof MainActivity);
        // The app user 1001 is logged in to chat as stu1001.
        App.until(() -> "stu1001".equals(MyApplication.mIMKit.getLoginService().getLoginUserId()));
        Activity chat = App.open(MyApplication.mIMKit.getChattingActivityIntent("stu1002", "23345429"));
        send(chat, "你好");
        App.until(() -> App.screen(chat).contains("我：你好"));
    }

    @Test
    public void contactsOpenAStudentsProfile() throws Exception {
        Activity main = contacts();
        ListView tree = main.findViewById(R.id.id_tree);
        // Positions count the header row: 1 is the root, and 3 is the third visible node, the
        // second class.
        tree.performItemClick(null, 1, 0);// 学生
        tree.performItemClick(null, 3, 0);// 初二(2)班
        assertEquals("[学生, 初二(1)班, 初二(2)班, 强子, 洋洋]", rows(tree).toString());
        // Position 4 is the first student under that class, whose profile then shows the fields
        // listed below.
        tree.performItemClick(null, 4, 0);// 强子
        Activity person = profile(main);
        String screen = App.screen(person);
        for (String shown : new String[] {"强子", "13800000003", "赵强", "19", "广东省 深圳市 南山区", "爱打篮球", "他的动态", "他的相册", "发送消息"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }

        // Tapping this student only shows a toast and starts no activity.
        tree.performItemClick(null, 5, 0);// 洋洋 has no chat account
        assertEquals("待分组", App.toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void treeExpandsAndCollapsesTheRowTappedBelowTheGroupsHeader() throws Exception {
        Activity main = contacts();
        ListView tree = main.findViewById(R.id.id_tree);
        // Only the root shows at first.
        assertEquals("[学生]", rows(tree).toString());
        tree.performItemClick(null, 1, 0);
        assertEquals("[学生, 初二(1)班, 初二(2)班]", rows(tree).toString());
        tree.performItemClick(null, 3, 0);
        assertEquals("[学生, 初二(1)班, 初二(2)班, 强子, 洋洋]", rows(tree).toString());
        // Tapping the open class a second time collapses it again.
        tree.performItemClick(null, 3, 0);
        assertEquals("[学生, 初二(1)班, 初二(2)班]", rows(tree).toString());
        // The class is opened again before the root is closed. Reopening the root must then show
        // the classes collapsed: three rows, not five.
        tree.performItemClick(null, 3, 0);
        tree.performItemClick(null, 1, 0);// closing 学生 closes its classes too
        assertEquals("[学生]", rows(tree).toString());
        tree.performItemClick(null, 1, 0);
        assertEquals("[学生, 初二(1)班, 初二(2)班]", rows(tree).toString());
    }

    /**
     * constacts_relative opens the search screen, and the returned view is that screen's
     * autocomplete box.
     */
    private static AutoCompleteTextView search(Activity main) {
        App.click(main, R.id.constacts_relative);
        Activity search = App.next(main);
        assertTrue(search instanceof ConstactsSearchActivity);
        return search.findViewById(R.id.searchInfo_auto);
    }

    /**
     * Sets the text, waits until the filter leaves exactly count entries, then builds each entry's
     * view fresh to read its name.
     */
    private static List<String> found(AutoCompleteTextView auto, String text, int count) {
        auto.setText(text);
        App.until(() -> auto.getAdapter().getCount() == count);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) auto.getAdapter().getView(i, null, null).findViewById(R.id.searchItem_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchOpensTheContactPicked() throws Exception {
        Activity main = contacts();
        AutoCompleteTextView auto = search(main);
        assertEquals("[王芳]", found(auto, "芳", 1).toString());
        // The item listener is called directly with position 0, the only match.
        auto.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The profile is started by the search screen, which is the autocomplete's context.
        Activity person = profile((Activity) auto.getContext());
        assertTrue(App.screen(person), App.screen(person).contains("王芳"));
    }

    @Test
    public void searchMatchesNamesNicksAndPhones() throws Exception {
        AutoCompleteTextView auto = search(contacts());
        // A nickname finds the contact under the real name, and a phone prefix shared by all four
        // students finds all four.
        assertEquals("[赵强]", found(auto, "强子", 1).toString());
        assertEquals("[李明, 王芳, 赵强, 刘洋]", found(auto, "13800", 4).toString());
        assertEquals("[刘洋]", found(auto, "刘", 1).toString());
        assertEquals("[]", found(auto, "张", 0).toString());// teachers are not in the students' tree
    }

    @Test
    public void groupChatTitleOpensTheGroupInfo() throws Exception {
        Activity main = contacts();
        App.click(main, R.id.constacts_rela);
        Activity groups = App.next(main);
        assertTrue(groups instanceof GroupActivity);
        ExpandableListView list = groups.findViewById(R.id.exLv);
        // This student sees two kinds of groups.
        App.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("学生群", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.ex_groupTv)).getText());
        assertEquals("家长群", ((TextView) list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.ex_groupTv)).getText());
        // Expanding group 0 makes flat position 1 its first child.
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);// 初二(1)班学生群
        // The group chat opens directly, and a message is sent so that clearing below has
        // something to remove.
        Activity chat = App.next(groups);
        assertTrue(chat instanceof ChattingActivity);
        send(chat, "明天见");

        // In a group chat, title_Right opens the group's info page.
        App.click(chat, R.id.title_Right);// 群信息
        Activity info = App.next(chat);
        assertTrue(info instanceof GroupInfoActivity);
        GridView members = info.findViewById(R.id.groupInfo_gridView);
        // The group has three members, and position 1 opens the second member's profile.
        App.until(() -> members.getAdapter().getCount() == 3);
        assertEquals("初二(1)班学生群", ((TextView) info.findViewById(R.id.groupInfo_Name)).getText().toString());
        members.performItemClick(null, 1, 1);
        assertTrue(App.screen(profile(info)).contains("王芳"));

        // Clearing asks for confirmation first, and the positive button confirms.
        App.click(info, R.id.groupInfo_clear);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("你确定要清空聊天消息吗"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.untilToast("记录已清空");
        // The IM kit's conversation for tribe 20002 must hold no loaded messages, so the message
        // sent above is gone as well.
        assertTrue(MyApplication.mIMKit.getConversationService().getTribeConversation(20002).getMessageLoader().getLoadedMessages().isEmpty());
    }

    @Test
    public void groupsAreOnlyTheUsersOwnByKind() throws Exception {
        // The account 13900000001 sees three kinds of groups.
        App.login("13900000001", "123456");
        Activity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ExpandableListView list = groups.findViewById(R.id.exLv);
        App.until(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        for (int i = 0; i < 3; i++) {
            list.expandGroup(i);
        }
        // populateItems makes the expandable list create its child rows, so their names reach the
        // screen text.
        shadowOf(list).populateItems();
        String screen = App.screen(groups);
        for (String group : new String[] {"老师群", "初二年级老师群", "学生群", "初二(1)班学生群", "家长群", "初二(1)班家长群"}) {
            assertTrue(group + " in " + screen, screen.contains(group));
        }
        // A class group this account is not in must not appear.
        assertFalse(screen.contains("初二(2)班学生群"));
    }

    @Test
    public void profileFromAChatSendsAMessageAndOpensThePosts() throws Exception {
        App.login("13800000001", "123456");
        Activity chat = App.open(MyApplication.mIMKit.getChattingActivityIntent("stu1002", "23345429"));
        // In a one-to-one chat, title_Right opens the other person's profile.
        App.click(chat, R.id.title_Right);// 个人资料
        Activity person = profile(chat);

        App.click(person, R.id.btn_changeinfo);// 发送消息
        Activity again = App.next(person);
        assertTrue(again instanceof ChattingActivity);
        assertTrue(App.screen(again).contains("stu1002"));

        // The posts screen is checked only through its intent: the target class, and a userId of
        // 1002 for the stu1002 profile.
        App.click(person, R.id.rl_mydynamics);
        Intent posts = shadowOf(person).getNextStartedActivity();
        assertEquals(TaDynamicActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("1002", posts.getStringExtra("userId"));
        App.click(person, R.id.rl_myalbum);
        Activity album = App.next(person);
        assertTrue(album instanceof MyalbumActivity);
        ListView months = album.findViewById(R.id.lv_myalbum);
        // The adapter is null until the album answer arrives, so the wait checks for null first.
        App.until(() -> months.getAdapter() != null && months.getAdapter().getCount() > 0);
        assertEquals(1, months.getAdapter().getCount());// his one photo, not mine
    }

    @Test
    public void aProfileOrGroupAnsweredWithoutItsDataLeavesTheScreenStanding() throws Exception {
        App.login("13800000001", "123456");
        // A profile for stu1002, opened straight by intent with the BcId extra.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("BcId", "stu1002");
        SPManager.saveString(RuntimeEnvironment.getApplication(), "token", "x");// an error reply, without data
        App.open(profile);
        App.untilToast("服务器异常");
        try {
            App.answerEveryRequest(200, "{\"result\":200,\"data\":{\"name\":\"王芳\"}}");// no sex
            // The name must still show even though the answer has no sex field.
            Activity person = App.open(profile);
            App.until(() -> App.screen(person).contains("王芳"));
            App.restore();
            App.answerEveryRequest(200, "{\"result\":200,\"data\":[]}");// no group record
            Activity info = App.open(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("tribeId", "20002"));
            App.settle();// the answer comes
            // An empty group record leaves the member grid with no items.
            assertEquals(0, ((GridView) info.findViewById(R.id.groupInfo_gridView)).getAdapter().getCount());
        } finally {
            App.restore();
        }
    }
}
