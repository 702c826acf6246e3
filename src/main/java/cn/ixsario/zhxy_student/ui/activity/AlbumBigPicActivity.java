/*
 * A full-screen pager of album pictures. onCreate reads a start index and a list of picture paths
 * from the launching intent, and wraps the list in a FragmentStatePagerAdapter. The adapter builds
 * one AlbumPictrueFragment per path, only when the pager asks for that page. The pager then jumps
 * to the start index. initViewPager also has a refresh branch, which swaps the adapter's list and
 * closes the screen.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.view.scaleview.HackyViewPager;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class AlbumBigPicActivity extends FragmentActivity {

    /**
     * Created only in the non-refresh branch of initViewPager; the refresh branch calls setPics on
     * it, so it must already exist by then.
     */
    public ViewPagerAdapter adapter;
    private Context ct;
    private HackyViewPager viewPager;
    private Boolean isFresh;
    private static final String TAG = "ShowBigPictrue";
    private ArrayList<String> paths = new ArrayList<String>();
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_big_album_pic);
        // initData must run first, because initViewPager hands paths to the adapter and uses
        // position as the start page.
        initData();
        initViewPager(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Defaults to the first page when the intent carries no "position" extra.
        position = getIntent().getIntExtra("position", 0);
        // getStringArrayListExtra returns null when the extra is missing; getCount turns a null
        // list into zero pages.
        paths = getIntent().getStringArrayListExtra("path");
    }

    /**
     * 初始化viewpager
     * @param fresh
     */
    private void initViewPager(Boolean fresh) {
        ct = this;
        isFresh = fresh;
        viewPager = (HackyViewPager) findViewById(R.id.viewPager_show_bigPic);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) { }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
        if (!isFresh) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager(), paths);
            viewPager.setAdapter(adapter);
            // Called after setAdapter so the pager has pages to move to; ViewPager clamps an
            // out-of-range index, so position 5 with 3 paths shows index 2.
            viewPager.setCurrentItem(position);
        } else {
            // With one picture left, clearing the list leaves nothing to page through, so the
            // screen just closes.
            if (paths.size() == 1) {
                paths.clear();
                viewPager.removeAllViews();
                finish();
            } else {
                viewPager.removeAllViews();
                // The new list must be set before notifyDataSetChanged, so that getCount and
                // getItem read the replacement.
                adapter.setPics(paths);
                adapter.notifyDataSetChanged();
                finish();
            }
        }
    }

    /**
     * viewpager的Adapter
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the same list object that was passed in, not a copy.
         */
        public ArrayList<String> urlList;
        public Boolean isDelet = false;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<String> urlList) {
            super(fm);
            this.urlList = urlList;
        }

        public ArrayList<String> getPics() {
            return urlList;
        }

        public void setPics(ArrayList<String> urlList) {
            this.urlList = urlList;
        }

        public Boolean getIsDelet() {
            return isDelet;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so the list lookup stays in bounds.
            String picPath = urlList.get(position);
            return new AlbumPictrueFragment(picPath);
        }

        @Override
        public int getCount() {
            return urlList == null ? 0 : urlList.size();
        }
    }
}
