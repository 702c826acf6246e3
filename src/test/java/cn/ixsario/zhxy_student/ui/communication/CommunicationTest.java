package cn.ixsario.zhxy_student.ui.communication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.communication.activity.GroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    @Test
    public void groupsAreOnlyTheUsersOwnByKind() throws Exception {
        App.login("13900000001", "123456");
        Activity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ExpandableListView list = groups.findViewById(R.id.exLv);
        App.until(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        for (int i = 0; i < 3; i++) {
            list.expandGroup(i);
        }
        shadowOf(list).populateItems();
        String screen = App.screen(groups);
        for (String group : new String[] {"老师群", "初二年级老师群", "学生群", "初二(1)班学生群", "家长群", "初二(1)班家长群"}) {
            assertTrue(group + " in " + screen, screen.contains(group));
        }
        assertFalse(screen.contains("初二(2)班学生群"));
    }
}
