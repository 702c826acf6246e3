/*
 * Scrolling tab strip generated from a ViewPager's adapter. setViewPager registers this class as
 * the pager's page listener and builds one clickable TextView per page; page selection recolours
 * the tabs and every page event is passed on to the listener given through
 * setOnPageChangeListener.
 */
package cn.ixsario.zhxy_student.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签(标题取自getPageTitle)，点标签翻到那一页，当前页的标签为选中状态
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabs;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// The pager keeps one listener here, so other code must register through this class's
		// setOnPageChangeListener to still receive page events.
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Tabs are rebuilt from scratch; call again after the page count or titles change, and only
	 * after setViewPager.
	 */
	public void notifyDataSetChanged() {
		tabs.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(30, 20, 30, 20);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabs.addView(tab);
		}
		select(viewPager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void select(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setSelected(i == position);
			// Selection sets both the selected state and a fixed blue or grey text colour.
			tab.setTextColor(i == position ? 0xff2c9cf0 : 0xff666666);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
