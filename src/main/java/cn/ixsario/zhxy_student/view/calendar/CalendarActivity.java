/*
 * Shows the current month as a flat list of strings in a grid: seven weekday headings starting
 * Sunday, blank cells up to the first day's weekday, then the day numbers; the adapter marks
 * today's cell selected. The back button only calls onBackPressed.
 */
package cn.ixsario.zhxy_student.view.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤日历：本月的日历，今天为选中状态
 */
@ContentView(R.layout.activity_calendar)
public class CalendarActivity extends BaseActivity {

	@ViewInject(R.id.calendar_back)
	private LinearLayout calendar_back;
	@ViewInject(R.id.calendar_title)
	private TextView calendar_title;
	@ViewInject(R.id.calendar_gv)
	private GridView calendar_gv;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void initView() {
		calendar_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Calendar calendar = Calendar.getInstance();
		final int today = calendar.get(Calendar.DAY_OF_MONTH);
		calendar_title.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		final List<String> days = new ArrayList<String>();
		for (String week : new String[] {"日", "一", "二", "三", "四", "五", "六"}) {
			days.add(week);
		}
		// Calendar.SUNDAY is 1, so a month starting on Wednesday (DAY_OF_WEEK 4) gets three
		// blanks.
		for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
			days.add("");
		}
		// first is the index of day 1; with those three blanks it is 10, so today being the 5th is
		// position 14.
		final int first = days.size();
		for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			days.add(day + "");
		}
		calendar_gv.setAdapter(new ArrayAdapter<String>(this, R.layout.item_calendar, days) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Selection is set on every getView call because recycled views may carry it from
				// another position.
				view.setSelected(position == first + today - 1);
				return view;
			}
		});
	}
}
