/*
 * Shows leave records on two swipeable tabs. A ViewPager is fed by the inner FragmentPagerAdapter
 * and linked to a TabPageIndicator, which draws its tab labels from the adapter's page titles. The
 * shared title list is filled in initView before the adapter is built, because the title, count
 * and page-building methods all read it. Tapping the ll_leve layout goes back.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.fragment.NoLeveFragment;
import cn.ixsario.zhxy_student.ui.school.fragment.YiLeveFragment;
import cn.ixsario.zhxy_student.view.viewpagerindicator.TabPageIndicator;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户请假信息主界面 包含Fragment
 */
@ContentView(R.layout.activity_leve)
public class LeveAcitivity extends BaseActivity {

    @ViewInject(R.id.leve_viewPager)
    private ViewPager leve_viewPager;
    @ViewInject(R.id.leve_indicator)
    private TabPageIndicator leve_indicator;
    @ViewInject(R.id.ll_leve)
    private LinearLayout ll_leve;
    private FragmentPagerAdapter leve_adapter;
    /**
     * Tab titles, in page order; its size sets the page count and its entries become tab labels
     * and fragment arguments.
     */
    private List<String> list;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leve:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        ll_leve.setOnClickListener(this);

        // Filled before the adapter is attached, since the pager and indicator read the adapter's
        // count and titles from this list.
        list = new ArrayList<>();
        list.add("待审批");
        list.add("已审批");
        leve_adapter = new TabPageIndicatorAdapter(
                getSupportFragmentManager());

        leve_viewPager.setAdapter(leve_adapter);
        leve_indicator.setViewPager(leve_viewPager);
        // Rebuilds the indicator's tabs from the adapter's current titles.
        leve_indicator.notifyDataSetChanged();
        // All callbacks are empty, so page changes trigger nothing beyond the indicator's own tab
        // switching.
        leve_indicator.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    @Override
    public void initData() {

    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps any index into range; with two titles, position 3 maps to index 1.
            return list.get(position % list.size());
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 build a fragment; any other position returns null.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new NoLeveFragment();
                Bundle bundle = new Bundle();
                // Both keys receive the same tab title, so position 0 stores "待审批" under "yue" and
                // "year".
                bundle.putString("yue", list.get(position));
                bundle.putString("year", list.get(position));
                fragment.setArguments(bundle);
            } else if (position == 1) {
                fragment = new YiLeveFragment();
                Bundle bundle = new Bundle();
                bundle.putString("yue", list.get(position));
                bundle.putString("year", list.get(position));
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two while the list holds its two titles.
            return list.size();
        }

    }


}
