/*
 * Shows online purchase applications in three swipeable tabs (pending, approved, evaluated), each
 * backed by its own fragment in a ViewPager with a tab indicator. initView fills the title list
 * before initViewPager builds the adapter, because the adapter takes its page count and titles
 * from that list. The title bar's release area opens ApplybuyActivity, and the back area leaves
 * with a slide-out animation.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.fragment.DaiShenPiFragment;
import cn.ixsario.zhxy_student.ui.school.fragment.YiPingJiaFragment;
import cn.ixsario.zhxy_student.ui.school.fragment.YiShenPiFragment;
import cn.ixsario.zhxy_student.view.viewpagerindicator.TabPageIndicator;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网购申请
 *
 */
@ContentView(R.layout.activity_netpurchase)
public class NetPurchaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Indicator and pager are looked up by hand in initView rather than injected.
	 */
	private TabPageIndicator netpurchase_indicator;
	private ViewPager netpurchase_viewPager;
	private FragmentPagerAdapter netpurchase_adapter;
	/**
	 * Tab titles; its size also sets the number of pages.
	 */
	private List<String> list;
	@ViewInject(R.id.ll_titleback)
	private LinearLayout ll_titleback;
	@ViewInject(R.id.rl_title_release)
	private RelativeLayout rl_title_release;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
			onBackPressed();
			break;

		// Opens the purchase application form, then drops into default, which only breaks.
		case R.id.rl_title_release:
			Intent intent=new Intent(NetPurchaseActivity.this, ApplybuyActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * These page callbacks of the activity are empty; the indicator is given its own listener in
	 * initViewPager.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void initView() {
		netpurchase_indicator = (TabPageIndicator) findViewById(R.id.netpurchase_indicator);
		netpurchase_viewPager = (ViewPager) findViewById(R.id.netpurchase_viewPager);
		// Title order must match the fragment order in getItem, positions 0 to 2.
		list = new ArrayList<>();
		list.add("待审批");
		list.add("已审批");
		list.add("已评价");
		
		initViewPager();
	}

	private void initViewPager() {
		netpurchase_adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		netpurchase_viewPager.setAdapter(netpurchase_adapter);
		// The indicator is bound to the pager and then told to rebuild its tabs from the adapter's
		// titles.
		netpurchase_indicator.setViewPager(netpurchase_viewPager);
		netpurchase_indicator.notifyDataSetChanged();
		netpurchase_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				System.out.println("-------");
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void initData() {
		rl_title_release.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
	}

	/**
	 * FragmentPagerAdapter asks getItem only for positions that have no fragment yet and keeps the
	 * fragments it creates through the FragmentManager.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 return null; with three titles the count never reaches
			// them.
			Fragment fragment = null;
			if (position == 0) {
				fragment = new DaiShenPiFragment();
			} else if (position == 1) {
				fragment = new YiShenPiFragment();
			} else if (position == 2) {
				fragment = new YiPingJiaFragment();
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; with three titles, position 4 would give title
			// 1.
			return list.get(position % list.size());
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * Both the system back key and the title back area pass through here, so both play the
	 * slide-right animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}


}
