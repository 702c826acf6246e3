/*
 * Builds six tabs, one for each of the six months before the current month, and shows one
 * payment-query fragment per tab. initView works out the year and month labels from the current
 * date and stores them in list. It then attaches the adapter to the ViewPager and the
 * TabPageIndicator. The inner adapter reads list for both the fragment arguments and the tab
 * titles, so list must be filled before the adapter is set.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.fragment.QueryPayFramgent;
import cn.ixsario.zhxy_student.ui.school.model.PayDataEntity;
import cn.ixsario.zhxy_student.view.viewpagerindicator.TabPageIndicator;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.activity_querypay)
public class QueryPayActivity extends BaseActivity {

	@ViewInject(R.id.re_querypay_title)
	private RelativeLayout re_querypay_title;

	@ViewInject(R.id.querpay_indicator)
	private TabPageIndicator querpay_indicator;

	@ViewInject(R.id.querpay_viewPager)
	private ViewPager querpay_viewPager;

	private FragmentPagerAdapter circle_adapter;

	private List<PayDataEntity> list;

	private List<PayDataEntity> paylist;

	/**
	 * Holds the current four-digit year as text; initView sets it.
	 */
	private String year = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_querypay_title:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void initView() {
		re_querypay_title.setOnClickListener(this);
		list = new ArrayList<PayDataEntity>();
		paylist = new ArrayList<PayDataEntity>();
		// The "yyyy-MM" pattern has a fixed layout: substring(0, 4) is the year and substring(5,
		// 7) is the zero-padded month. Integer.valueOf turns the month into a value from 1 to 12.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String date = sdf.format(new Date());
		String yue = date.substring(5, 7);
		year = date.substring(0, 4);
		int n = Integer.valueOf(year);
		int yuef = Integer.valueOf(yue);
		// Because y is yuef - 6, the loop below runs i from yuef - 6 up to yuef - 1. That gives
		// six entries, ending with the month before the current one. A non-positive i wraps to i +
		// 12 in year n - 1. For month 3, i runs from -3 to 2 and gives 9月, 10月, 11月 and 12月 of
		// year n - 1, then 1月 and 2月 of year n.
		int y = yuef-6;
		System.out.println("多少月"+yue+"***"+yuef);
		// 六个月份标签，月份不足时回退到上一年
		for (int i = yuef-6; i <y+ 6; i++) {
			if (i <= 0) {
				list.add(new PayDataEntity(n - 1 +"", (i + 12) + "月"));
			} else {
				list.add(new PayDataEntity(n +"", i + "月"));
			}

		}
		// Calling notifyDataSetChanged after setViewPager makes the indicator rebuild its tabs
		// from the adapter's page titles.
		circle_adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		querpay_viewPager.setAdapter(circle_adapter);

		querpay_indicator.setViewPager(querpay_viewPager);
		querpay_indicator.notifyDataSetChanged();

		querpay_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void initData() {
	}

	/**
	 * Each page is a new QueryPayFramgent. Its arguments hold the month label under "yue" and the
	 * year under "year", both taken from the list entry at the same position.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// All six branches do the same work. Positions 0 to 5 match getCount, which is six
			// because initView always adds six entries.
			if (position == 0) {

				fragment = new QueryPayFramgent();
				Bundle bundle = new Bundle();
				bundle.putString("yue", list.get(position).getMonth());
				bundle.putString("year", list.get(position).getYear());
				fragment.setArguments(bundle);
			} else if (position == 1) {
				fragment = new QueryPayFramgent();
				Bundle bundle = new Bundle();
				bundle.putString("yue", list.get(position).getMonth());
				bundle.putString("year", list.get(position).getYear());
				fragment.setArguments(bundle);
			} else if (position == 2) {
				fragment = new QueryPayFramgent();
				Bundle bundle = new Bundle();
				bundle.putString("yue", list.get(position).getMonth());
				bundle.putString("year", list.get(position).getYear());
				fragment.setArguments(bundle);
			} else if (position == 3) {
				fragment = new QueryPayFramgent();
				Bundle bundle = new Bundle();
				bundle.putString("yue", list.get(position).getMonth());
				bundle.putString("year", list.get(position).getYear());
				fragment.setArguments(bundle);
			}else if(position==4){
				fragment=new QueryPayFramgent();
				Bundle bundle = new Bundle();
				bundle.putString("yue", list.get(position).getMonth());
				bundle.putString("year", list.get(position).getYear());
				fragment.setArguments(bundle);
			}else if(position==5){
				fragment=new QueryPayFramgent();
				Bundle bundle = new Bundle();
				bundle.putString("yue", list.get(position).getMonth());
				bundle.putString("year", list.get(position).getYear());
				fragment.setArguments(bundle);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The month label, such as "9月", becomes the tab text. With six entries, the modulo
			// leaves positions 0 to 5 unchanged.
			return list.get(position % list.size()).getMonth();
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

}
