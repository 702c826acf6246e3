/*
 * Rebuilds a grid of TextViews from the lesson list: a weekday header row, one row per period up
 * to the largest end period, a narrower first column of period numbers, then each lesson's cells.
 */
package cn.ixsario.zhxy_student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.ui.school.model.TimeTableModel;

import java.util.List;

/**
 * 一周的课表：首行为周一到周日，每行一节课，课程格显示课程名和老师
 */
public class TimeTableView extends LinearLayout {

	private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	public TimeTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setTimeTable(List<TimeTableModel> list) {
		removeAllViews();
		int rows = 0;
		for (TimeTableModel model : list) {
			rows = Math.max(rows, model.getEndnum());
		}
		// Index 0 in both dimensions is a header, so period r and weekday w map straight to
		// cells[r][w]; an empty list yields only the header row.
		TextView[][] cells = new TextView[rows + 1][WEEKS.length + 1];
		for (int r = 0; r <= rows; r++) {
			LinearLayout row = new LinearLayout(getContext());
			for (int c = 0; c <= WEEKS.length; c++) {
				TextView cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				cell.setMinHeight(120);
				if (r == 0) {
					cell.setText(c == 0 ? "" : WEEKS[c - 1]);
				} else if (c == 0) {
					cell.setText(r + "");
				}
				cells[r][c] = cell;
				row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, c == 0 ? 0.5f : 1));
			}
			addView(row);
		}
		for (TimeTableModel model : list) {
			// Example: week 3, periods 2 to 3 fill cells[2][3] and cells[3][3]; a start below 1 is
			// clamped to keep the header, and weeks outside 1 to 7 are skipped.
			for (int r = Math.max(1, model.getStartnum()); r <= model.getEndnum(); r++) {
				if (model.getWeek() >= 1 && model.getWeek() <= WEEKS.length) {
					cells[r][model.getWeek()].setText(model.getName() + "\n" + model.getTeacher());
					cells[r][model.getWeek()].setBackgroundColor(0xffd6ecfc);
				}
			}
		}
	}
}
