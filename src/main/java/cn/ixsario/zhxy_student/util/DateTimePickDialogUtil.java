/*
 * Shows a dialog with a date picker and a 24-hour time picker and writes the chosen moment, in the
 * form yyyy年MM月dd日 HH:mm, into a TextView. When both a begin and an end value exist, it writes the
 * span from DataUtils.getLeaveDay into the days view. Each change on either picker rebuilds
 * dateTime from both pickers and shows it as the dialog title. The 设置 button copies dateTime into
 * the target view and then recounts. The pickers start from the target view's text, or
 * initDateTime when that text is empty, or the current time when neither parses.
 */
package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.ixsario.zhxy_student.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择对话框(yyyy年MM月dd日 HH:mm)：选开始时间、结束时间，两者都有时算出请假时长
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private Activity activity;
	private String initDateTime;
	private TextView beginTime;
	private TextView endTime;
	private TextView days;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * Holds the latest formatted picker value. It is updated on every picker change and copied
	 * into the target view when 设置 is pressed.
	 */
	private String dateTime;

	/**
	 * beginTime is not set here. It is only assigned by beginTimePickDialog, so countDays does
	 * nothing until a begin dialog has been opened.
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime, TextView endTime, TextView days) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.endTime = endTime;
		this.days = days;
	}

	/**
	 * 选择开始时间
	 */
	public AlertDialog beginTimePickDialog(TextView inputDate) {
		beginTime = inputDate;
		return show(inputDate);
	}

	/**
	 * 选择结束时间，并算出请假时长
	 */
	public AlertDialog endTimePickDialog(TextView inputDate, TextView days) {
		this.endTime = inputDate;
		this.days = days;
		return show(inputDate);
	}

	private AlertDialog show(final TextView inputDate) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		Calendar calendar = Calendar.getInstance();
		// Unparseable text makes parse return null, and the calendar then keeps the current date
		// and time.
		Date init = parse(inputDate.getText().toString().equals("") ? initDateTime : inputDate.getText().toString());
		if (init != null) {
			calendar.setTime(init);
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		// The 24-hour view matches the HH part of the pattern, so for example 14:05 round-trips
		// unchanged.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);
		ad = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(dateTime);
						countDays();
					}
				}).setNegativeButton("取消", null).show();
		// This call comes after show() so that ad exists when the title is set. It also gives
		// dateTime a starting value, so pressing 设置 without touching the pickers writes the
		// initial moment instead of null.
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	private void countDays() {
		// Both values are needed: beginTime must have been set by a begin dialog, and the end view
		// must have text. Only then are the two texts parsed and the leave span written.
		if (beginTime != null && !endTime.getText().toString().equals("")) {
			days.setText(DataUtils.getLeaveDay(parse(beginTime.getText().toString()), parse(endTime.getText().toString())));
		}
	}

	private static Date parse(String text) {
		try {
			// A new formatter is built on each call, using the default locale and time zone. Any
			// text that does not match the pattern gives null instead of an exception.
			return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// A time change reuses the date handler, because the new value is always read from both
		// pickers rather than from the callback arguments.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The value is read from the pickers, not from the parameters, because the callback
		// arguments are zeros when called from show or onTimeChanged. Seconds keep the current
		// value, but the pattern drops them.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		dateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime());
		ad.setTitle(dateTime);
	}
}
