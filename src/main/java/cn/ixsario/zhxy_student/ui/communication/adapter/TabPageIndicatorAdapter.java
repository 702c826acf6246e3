/*
 * Feeds a view pager one page per name in the given list, with a new MessageFragment for positions
 * 0 and 1 and the list entries as tab titles.
 */
package cn.ixsario.zhxy_student.ui.communication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import cn.ixsario.zhxy_student.ui.communication.fragment.MessageFragment;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    private final String TAG = TabPageIndicatorAdapter.class.getSimpleName();
    private List<String> list;

    public TabPageIndicatorAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.list = list;
        Log.e(TAG, "ssss---" + list.size());
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MessageFragment();
        } else if (position == 1) {
            return new MessageFragment();
        } else {
            return null;
        }
    }

    //将列表名称设置为页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the position into the list's range, so with two names position 3 gives
        // index 1.
        return list.get(position % list.size());
    }

    @Override
    public int getCount() {
        // The page count comes from the same constructor list that supplies the titles.
        return list.size();
    }
}
