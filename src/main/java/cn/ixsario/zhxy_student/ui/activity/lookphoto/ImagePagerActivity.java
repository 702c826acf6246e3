/*
 * Full-screen pager for a list of image URLs. The list comes from the "image_urls" extra and the
 * start page from "image_index". initView installs the adapter and this class as page listener
 * before initData jumps to the start page. onPageSelected keeps the "n/total" indicator in step
 * with the visible page.
 */
package cn.ixsario.zhxy_student.ui.activity.lookphoto;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看说说的图片：左右滑动切换，从第image_index张开始
 */
@ContentView(R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.image_pager)
	private ViewPager image_pager;
	@ViewInject(R.id.image_indicator)
	private TextView image_indicator;

	private ArrayList<String> urls;

	@Override
	public void initView() {
		urls = getIntent().getStringArrayListExtra("image_urls");
		// A missing extra becomes an empty list, so getCount and the indicator never see null.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		image_pager.setAdapter(new ImagePagerAdapter());
		image_pager.setOnPageChangeListener(this);
	}

	@Override
	public void initData() {
		int index = getIntent().getIntExtra("image_index", 0);
		image_pager.setCurrentItem(index);
		// Called by hand because setCurrentItem does not report a selection when the pager is
		// already on that page, as with the default index 0. Example: index 2 with 5 URLs shows
		// "3/5".
		onPageSelected(index);
	}

	@Override
	public void onPageSelected(int position) {
		image_indicator.setText((position + 1) + "/" + urls.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Builds a new ImageView for each page on demand and removes it when the pager discards that
	 * page.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key returned by instantiateItem is the ImageView itself, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The image is loaded asynchronously into the view with the app-wide display options
			// in MyApplication.options.
			ImageLoader.getInstance().displayImage(urls.get(position), imageView, MyApplication.options);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
