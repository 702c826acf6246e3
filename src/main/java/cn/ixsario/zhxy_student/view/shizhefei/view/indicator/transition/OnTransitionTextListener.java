/*
 * Colours tab text by selection; ScrollIndicatorView calls onTransition for every tab on each
 * selection change.
 */
package cn.ixsario.zhxy_student.view.shizhefei.view.indicator.transition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 标签文字颜色：选中一种颜色，未选中一种颜色(仿shizhefei ViewPagerIndicator)
 */
public class OnTransitionTextListener {

	private int selectColor;
	private int unSelectColor;

	/**
	 * Colours are resolved once and the instance returned for chaining; before this call both are
	 * 0.
	 */
	public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
		selectColor = context.getResources().getColor(selectColorId);
		unSelectColor = context.getResources().getColor(unSelectColorId);
		return this;
	}

	public void onTransition(View tab, boolean selected) {
		if (tab instanceof TextView) {
			((TextView) tab).setTextColor(selected ? selectColor : unSelectColor);
		}
	}
}
