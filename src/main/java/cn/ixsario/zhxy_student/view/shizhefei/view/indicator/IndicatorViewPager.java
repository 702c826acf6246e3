/*
 * Links a ScrollIndicatorView tab strip to a ViewPager both ways. setAdapter gives the pager the
 * adapter's wrapped FragmentPagerAdapter, asks for one tab view per page, makes each tab jump to
 * its page and hands the tabs to the indicator; page changes then mark the matching tab.
 */
package cn.ixsario.zhxy_student.view.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏与ViewPager联动(仿shizhefei ViewPagerIndicator)：点标签翻到那一页，翻页时选中那个标签
 */
public class IndicatorViewPager {

	private ScrollIndicatorView indicatorView;
	private ViewPager viewPager;

	public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
		this.indicatorView = indicatorView;
		this.viewPager = viewPager;
		// This setter keeps a single listener, so it replaces any page listener set on the pager
		// before.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				IndicatorViewPager.this.indicatorView.setCurrentItem(position);
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		viewPager.setAdapter(adapter.pagerAdapter);
		List<View> tabs = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = adapter.getViewForTab(i, null, indicatorView.getTabLayout());
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabs.add(tab);
		}
		indicatorView.setTabs(tabs);
		// Marks the current page's tab right away, since no page change fires for the initial
		// page.
		indicatorView.setCurrentItem(viewPager.getCurrentItem());
	}

	/**
	 * 每页一个Fragment的适配器：标签由getViewForTab给出，页面由getFragmentForPage给出
	 */
	public static abstract class IndicatorFragmentPagerAdapter {

		private FragmentPagerAdapter pagerAdapter;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			// FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
			// for that position, so getFragmentForPage is not called on every page turn.
			pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);
	}
}
