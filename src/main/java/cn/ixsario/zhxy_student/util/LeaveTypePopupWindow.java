/*
 * A popup menu of leave types that writes the chosen Chinese label into a TextView the caller
 * passes in. The constructor inflates the menu layout and registers this object as the click
 * listener for nine option views and their scroll container. It also makes the popup full width,
 * content-high and focusable, with a transparent background. onClick maps the tapped view's id to
 * a label, sets it on the target and dismisses. The class never shows itself, so displaying it is
 * left to the caller.
 */
package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

/**
 * 请假类型
 */
public class LeaveTypePopupWindow extends PopupWindow implements OnClickListener {
	public Boolean isShow;
	private View mMenuView;
	/**
	 * The nine option views come from the inflated layout; tv is the caller's view, held by
	 * reference so a chosen label appears there directly.
	 */
	private TextView thing,sick,year,nomul,mary,chan,peichan,foot,other,tv;
	private ScrollView srollView_item;
	
	/**
	 * Covers the deprecated FILL_PARENT constant used for the width below.
	 */
	@SuppressWarnings("deprecation")
	public LeaveTypePopupWindow(Activity context,TextView tv) {
		super(context);
		this.tv=tv;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, layout params on the XML root are not applied, so the width and
		// height set below decide the popup's size.
		mMenuView = inflater.inflate(R.layout.layout_leavetype, null);
		thing=(TextView)mMenuView.findViewById(R.id.type_thingLeave);
		sick=(TextView)mMenuView.findViewById(R.id.type_sickLeave);
		year=(TextView)mMenuView.findViewById(R.id.type_yearLeave);
		nomul=(TextView)mMenuView.findViewById(R.id.type_nomulLeave);
		mary=(TextView)mMenuView.findViewById(R.id.type_maryLeave);
		chan=(TextView)mMenuView.findViewById(R.id.type_chanLeave);
		peichan=(TextView)mMenuView.findViewById(R.id.type_peichanLeave);
		foot=(TextView)mMenuView.findViewById(R.id.type_footLeave);
		other=(TextView)mMenuView.findViewById(R.id.type_otherLeave);
		srollView_item=(ScrollView)mMenuView.findViewById(R.id.srollView_item);
		thing.setOnClickListener(this);
		sick.setOnClickListener(this);
		year.setOnClickListener(this);
		nomul.setOnClickListener(this);
		mary.setOnClickListener(this);
		chan.setOnClickListener(this);
		peichan.setOnClickListener(this);
		foot.setOnClickListener(this);
		other.setOnClickListener(this);
		// Taps on the scroll container around the options also reach onClick, which closes the
		// popup without making a choice.
		srollView_item.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.update();
	}

	@Override
	public void onClick(View view) {
		// Each option case sets a fixed label and then dismisses, so one tap both records the
		// choice and closes the menu; for example, tapping type_sickLeave leaves the target
		// showing 病假.
		switch (view.getId()) {
		case R.id.type_thingLeave:
			tv.setText("事假");
			dismiss();
			break;
		case R.id.type_sickLeave:
			tv.setText("病假");
			dismiss();
			break;
		case R.id.type_yearLeave:
			tv.setText("年假");
			dismiss();
			break;
		case R.id.type_nomulLeave:
			tv.setText("调休");
			dismiss();
			break;
		case R.id.type_maryLeave:
			tv.setText("婚假");
			dismiss();
			break;
		case R.id.type_chanLeave:
			tv.setText("产假");
			dismiss();
			break;
		case R.id.type_peichanLeave:
			tv.setText("陪产假");
			dismiss();
			break;
		case R.id.type_footLeave:
			tv.setText("路途假");
			dismiss();
			break;
		case R.id.type_otherLeave:
			tv.setText("其他");
			dismiss();
			break;
		// Only closes the popup and leaves the target text unchanged; with no break it runs into
		// default, which does nothing more.
		case R.id.srollView_item:
			dismiss();
		default:
			break;
		}
	}

}
