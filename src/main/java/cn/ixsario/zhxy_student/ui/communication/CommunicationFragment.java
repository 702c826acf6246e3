/*
 * Hosts a two-page pager for messages and contacts, with two tab headers kept in step with it.
 * initView inflates the layout and injects the annotated fields, and initData relies on those
 * injected views when it marks the message tab, fills the title list and wires the adapter and
 * listeners. Swiping updates the tabs through onPageSelected, while tab clicks move the pager and
 * set the tabs directly. The adapter builds each page by matching its title string: the
 * conversation page comes from the IM kit, and contacts gets a new fragment.
 */
package cn.ixsario.zhxy_student.ui.communication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.communication.fragment.ContactsFragment;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */

public class CommunicationFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String TAG = CommunicationFragment.class.getSimpleName();
    @ViewInject(R.id.tab_viewPagers)
    private ViewPager viewPager;
    @ViewInject(R.id.tab_contast)
    private RelativeLayout contast;
    @ViewInject(R.id.tab_message)
    private RelativeLayout message;

    private FragmentPagerAdapter adapter;
    private List<String> list = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_communication, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The pager opens on page 0, so the message tab starts out selected.
        message.setSelected(true);
        // Insertion order fixes page order, with index 0 for messages and index 1 for contacts.
        // getItem matches these exact strings.
        list.add("消息");
        list.add("联系人");
        initView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave both tabs unchanged.
        switch (position) {
            case 0:
                message.setSelected(true);
                contast.setSelected(false);
                break;
            case 1:
                message.setSelected(false);
                contast.setSelected(true);
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void initView() {
        // Using the child fragment manager makes the page fragments belong to this fragment.
        adapter = new TabPageIndicatorAdapters(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        contast.setOnClickListener(this);
        message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_message:
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // sets the same tab states again.
                viewPager.setCurrentItem(0);
                message.setSelected(true);
                contast.setSelected(false);
                break;
            case R.id.tab_contast:
                viewPager.setCurrentItem(1);
                message.setSelected(false);
                contast.setSelected(true);
                break;
        }
    }

    class TabPageIndicatorAdapters extends FragmentPagerAdapter {
        public TabPageIndicatorAdapters(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // A title that matches neither string leaves fragment null.
            if (list.get(position).equals("消息")) {
                YWIMKit mIMKit = YWAPI.getIMKitInstance();
                fragment = mIMKit.getConversationFragment();
            } else if (list.get(position).equals("联系人")) {
                fragment = new ContactsFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list. With two titles, position 3 gives 3 % 2
            // = 1, the contacts title.
            return list.get(position % list.size());
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
