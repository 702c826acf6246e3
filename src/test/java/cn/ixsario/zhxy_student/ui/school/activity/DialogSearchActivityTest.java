/*
 * Drives the school search dialog to each of its three query screens (class timetable, monthly pay
 * tabs, check-in calendar) and checks what each shows once its data arrives. Every test but the
 * last goes through choose, which opens the dialog via SchoolFragmentTest.open, clicks one entry
 * and hands back the screen that entry started. The last test opens the pay screen directly while
 * every request gets an error answer, and restores the answers in a finally block so tests run
 * after it are not affected.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.App;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.SchoolFragmentTest;
import cn.ixsario.zhxy_student.view.TimeTableView;
import cn.ixsario.zhxy_student.view.calendar.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogSearchActivityTest {

    /**
     * The dialog must close itself as well as start the next screen; isFinishing is checked before
     * App.next takes the started activity.
     */
    private static Activity choose(int item) throws Exception {
        Activity search = SchoolFragmentTest.open(R.id.school_search);
        App.click(search, item);
        assertTrue(search.isFinishing());
        return App.next(search);
    }

    /**
     * Each child of the table is a row group whose children are TextViews, so row 0 holds the
     * weekday headers, column 1 is Monday and column 7 is Sunday.
     */
    private static String cell(TimeTableView table, int row, int column) {
        return ((TextView) ((ViewGroup) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void timetableShowsTheClasssWeek() throws Exception {
        Activity classes = choose(R.id.ll_search_timetable);
        TimeTableView table = classes.findViewById(R.id.main_timetable_ly);
        App.until(() -> table.getChildCount() > 0);
        // The timetable fills only after its data loads, hence the wait; five children are the
        // header row plus four lesson rows.
        assertEquals(5, table.getChildCount());
        assertEquals("周一", cell(table, 0, 1));
        assertEquals("周日", cell(table, 0, 7));
        assertEquals("语文\n张老师", cell(table, 1, 1));
        assertEquals("物理\n赵老师", cell(table, 2, 2));
        assertEquals("体育\n孙老师", cell(table, 4, 3));
        // An empty cell is a slot with no lesson: the first lesson row has none on Saturday,
        // column 6.
        assertEquals("", cell(table, 1, 6));
    }

    /**
     * FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; the fragment
     * must exist and have its view, or this throws.
     */
    private static ListView rows(FragmentActivity pay, String tag) {
        return pay.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.pay_listView);
    }

    @Test
    public void payShowsSixMonthTabsEachWithThatMonthsRows() throws Exception {
        FragmentActivity pay = (FragmentActivity) choose(R.id.ll_search_salary);
        // The indicator's first child holds the tab views, one per month.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pay.findViewById(R.id.querpay_indicator)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());
        for (int i = 0; i < 6; i++) {
            // Tab i shows the month 6 - i months back, so the tabs run from six months ago to last
            // month; in March they read 9月 at i = 0 through 2月 at i = 5.
            int month = YearMonth.now().minusMonths(6 - i).getMonthValue();
            assertEquals(month + "月", ((TextView) tabs.getChildAt(i)).getText());
            tabs.getChildAt(i).performClick();
            String tag = "android:switcher:" + R.id.querpay_viewPager + ":" + i;
            // Clicking the tab creates its page lazily, so this waits for the fragment and then
            // for its list to have rows.
            App.until(() -> pay.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && rows(pay, tag).getCount() > 0);
            ListView rows = rows(pay, tag);
            // Robolectric does not lay the list out, so populateItems makes it build the row views
            // that getChildAt reads.
            shadowOf(rows).populateItems();
            StringBuilder shown = new StringBuilder();
            for (int r = 0; r < rows.getChildCount(); r++) {
                shown.append(((TextView) rows.getChildAt(r).findViewById(R.id.querypay_name)).getText()).append(' ')
                        .append(((TextView) rows.getChildAt(r).findViewById(R.id.querypay_meony)).getText()).append(';');
            }
            // Every month lists the basic wage and the post allowance; heating 300.00 is added for
            // November to March and cooling 200.00 for June to September, so a January tab expects
            // three rows and an April tab two.
            String expected = "基本工资 3200.00;岗位津贴 800.00;"
                    + (Arrays.asList(11, 12, 1, 2, 3).contains(month) ? "取暖补贴 300.00;" : "")
                    + (Arrays.asList(6, 7, 8, 9).contains(month) ? "防暑降温费 200.00;" : "");
            assertEquals(month + "月", expected, shown.toString());
            // The clicked tab must also be the selected one.
            assertTrue(tabs.getChildAt(i).isSelected());
        }
    }

    @Test
    public void checkInOpensThisMonthsCalendar() throws Exception {
        Activity calendar = choose(R.id.ll_search_checkin);
        assertTrue(calendar instanceof CalendarActivity);
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月",
                ((TextView) calendar.findViewById(R.id.calendar_title)).getText());
        GridView days = calendar.findViewById(R.id.calendar_gv);
        // getValue runs from 1 for Monday to 7 for Sunday, so % 7 gives the blanks before day 1 in
        // a week starting on Sunday: Monday 1, Sunday 0.
        int blanks = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // Seven leading cells, then the blanks, then one cell per day: a 30-day month starting on
        // a Wednesday gives 7 + 3 + 30 = 40, and day d sits at index 6 + blanks + d, day 1 at 10.
        assertEquals(7 + blanks + today.lengthOfMonth(), days.getCount());
        assertEquals(today.getDayOfMonth() + "", days.getItemAtPosition(6 + blanks + today.getDayOfMonth()));
    }

    @Test
    public void payMonthsStayEmptyWhenTheAnswerHasNoData() throws Exception {
        App.login("13800000001", "123456");
        try {
            // Every request gets HTTP 200 with a result code and message but no data field.
            App.answerEveryRequest(200, "{\"result\":502,\"msg\":\"登录已失效\"}");
            FragmentActivity pay = (FragmentActivity) App.open(new Intent(RuntimeEnvironment.getApplication(), QueryPayActivity.class));
            App.settle();
            // The first month's list must stay at zero rows instead of failing on the missing
            // data.
            assertEquals(0, rows(pay, "android:switcher:" + R.id.querpay_viewPager + ":0").getCount());
        } finally {
            // Restoring in finally keeps the error answers from reaching later tests even when an
            // assertion fails.
            App.restore();
        }
    }
}
