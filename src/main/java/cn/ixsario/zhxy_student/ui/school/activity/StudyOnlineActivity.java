/*
 * Runs the online-study screen: a two-page pager (school videos and online videos) plus a category
 * filter popup for the school page. Startup fetches the top-level categories. When a non-empty
 * list arrives it builds the popup, which then fetches second-level categories for the chosen
 * top-level entry. Picking a second-level entry, or the "all" entry, closes the popup and has the
 * school-video fragment reload with that category id under a new title. Tab clicks and swipes keep
 * tab highlighting and the shown page in step, and the pager adapter keeps the activity's
 * reference to the school-video fragment current.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.adapter.FirstClassAdapter;
import cn.ixsario.zhxy_student.ui.school.adapter.SecondClassAdapter;
import cn.ixsario.zhxy_student.ui.school.fragment.LocalVideoFragment;
import cn.ixsario.zhxy_student.ui.school.fragment.OnLineFragment;
import cn.ixsario.zhxy_student.ui.school.model.FirstItemEntity;
import cn.ixsario.zhxy_student.ui.school.model.SecondItemEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.ScreenUtils;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/****
 * 在线学习
 */
@ContentView(R.layout.layout_study)
public class StudyOnlineActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	public static final String TAG = StudyOnlineActivity.class.getSimpleName();
	@ViewInject(R.id.study_tabSchool)
	private RelativeLayout local;
	@ViewInject(R.id.study_tabVideo)
	private RelativeLayout onLine;
	@ViewInject(R.id.study_tabSchoolTv)
	private TextView tabSchoolTv;
	@ViewInject(R.id.study_tabVideoTv)
	private TextView tabVideoTv;
	@ViewInject(R.id.study_viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.study_titleBar)
	private TitleBar titleBar;
	private TabPageIndicatorAdapter adapter;
	/**
	 * Page titles filled by initView; the list's size sets the pager's page count, which is two
	 * once filled.
	 */
	private List<String> list = new ArrayList<>();
	// 当前popup
	private PopupWindow popupWindow;
	// popup部分的控件
	private ListView leftLV;
	private ListView rightLV;
	/**
	 * Top-level categories appended by getFirstData and shown in the popup's left list; the popup
	 * is built only after entries are added here.
	 */
	private List<FirstItemEntity.DataBean.VideoCatesBean> firstdata = new ArrayList<>();
	/**
	 * Second-level categories for the current top-level entry, cleared and refilled on each
	 * successful reply and shown in the right list.
	 */
	private List<SecondItemEntity.DataBean.VideoCatesBean> seconddata = new ArrayList<>();
	private SecondClassAdapter secondAdapter;
	/**
	 * Name of the highlighted top-level category, used as the prefix of the school fragment's
	 * title when a second-level entry is picked.
	 */
	private String firstName;

	/**
	 * School-video page, assigned by the pager adapter when the page is created or restored; the
	 * filter results and the search button act on it.
	 */
	private LocalVideoFragment fragment;
	private OnLineFragment onLineFragment;

	/**
	 * Routes title-bar and tab clicks to this activity's onClick, starts with the school tab
	 * highlighted, and adds the two titles the adapter counts.
	 */
	@Override
	public void initView() {
		titleBar.setTitle("在线学习");
		titleBar.setBack(StudyOnlineActivity.this);
		titleBar.setRightsClicked(StudyOnlineActivity.this);
		viewPager.setOnPageChangeListener(this);
		local.setOnClickListener(this);
		onLine.setOnClickListener(this);
		local.setSelected(true);
		tabVideoTv.setSelected(false);
		tabSchoolTv.setSelected(true);
		list.add("本校视频");
		list.add("在线视频");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.study_tabSchool:
			// Tapping the school tab while it is already selected opens or closes the filter. The
			// check must run before the selection is set below, or every tap would toggle the
			// popup.
			if (local.isSelected()) {
				togglePopup();
			}

			viewPager.setCurrentItem(0);
			local.setSelected(true);
			onLine.setSelected(false);
			tabVideoTv.setSelected(false);
			tabSchoolTv.setSelected(true);
			break;
		case R.id.study_tabVideo:
			viewPager.setCurrentItem(1);
			local.setSelected(false);
			onLine.setSelected(true);
			tabVideoTv.setSelected(true);
			tabSchoolTv.setSelected(false);
			break;
		case R.id.title_Back:
			onBackPressed();
			break;
		case R.id.title_rights:
			// Passes the school fragment's loaded videos to the search screen as a parcelable list
			// under the key SearchVideo.
			Intent intent = new Intent(StudyOnlineActivity.this,
					VideoSearchActivity.class);
			intent.putParcelableArrayListExtra("SearchVideo",
					fragment.getVideos());
			startActivity(intent);
			break;
		case R.id.title_comment2:
			togglePopup();
			break;
		case R.id.all_video:
			// The "all" entry resets the tab label, titles the list 全部 and reloads with an empty
			// category id.
			tabSchoolTv.setText("本校视频");
			fragment.setTitle("全部");
			fragment.getVideoList("");
			popupWindow.dismiss();
			break;
		}
	}

	@Override
	public void initData() {
		// Starts the category fetch and builds the pager; the popup itself is built later, when
		// the category reply arrives.
		initDatas();
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Repeats the highlighting that the tab clicks set, for page changes made by swiping.
		switch (position) {
		case 0:
			local.setSelected(true);
			onLine.setSelected(false);
			tabVideoTv.setSelected(false);
			tabSchoolTv.setSelected(true);
			break;
		case 1:
			local.setSelected(false);
			onLine.setSelected(true);
			tabVideoTv.setSelected(true);
			tabSchoolTv.setSelected(false);
			break;
		}
	}

	private void initDatas() {
		getFirstData();
	}

	// 初始化popup
	private void initPopup() {
		// Runs only after firstdata holds at least one entry, which the index-0 reads further down
		// depend on.
		popupWindow = new PopupWindow(this);

		// 生成视图
		View view = LayoutInflater.from(this).inflate(R.layout.popup_layout,
				null);
		// 找到“全部”按钮及左右两个列表
		LinearLayout all = (LinearLayout) view.findViewById(R.id.all_video);
		leftLV = (ListView) view.findViewById(R.id.pop_listview_left);
		rightLV = (ListView) view.findViewById(R.id.pop_listview_right);

		popupWindow.setContentView(view);

		// 设置背景
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// A background together with focus lets the popup take key input and close on touches
		// outside it.
		popupWindow.setFocusable(true);

		// 设置popup的高
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置popup的宽
		popupWindow.setWidth(ScreenUtils.getScreenWidth(this)); // 全屏占用
		/****
		 * 设置Adapter
		 */
		final FirstClassAdapter firstAdapter = new FirstClassAdapter(this,
				firstdata);

		leftLV.setAdapter(firstAdapter);
		all.setOnClickListener(this);
		secondAdapter = new SecondClassAdapter(this, seconddata);
		rightLV.setAdapter(secondAdapter);

		// popup关闭时重置列表位置，并按当前一级分类刷新二级列表
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Each time the popup closes, both lists scroll back to the top and the
						// right list is reloaded for the highlighted top-level entry, so it
						// matches on reopening.
						leftLV.setSelection(0);
						rightLV.setSelection(0);
						getSecondData(firstdata.get(
								firstAdapter.getSelectedPosition()).getId());
					}
				});
		// Preloads the second level for entry 0 and takes that entry's name as the title prefix.
		getSecondData(firstdata.get(0).getId());
		firstName = firstdata.get(0).getCateName();
		/****
		 * 点击事件一级列表
		 */
		leftLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 传一级列表,获取二级列表
				getSecondData(firstdata.get(position).getId());
				// The right list is refetched on every tap, even on the entry that is already
				// highlighted; the name and the highlight change only when the tap moves the
				// selection.
				FirstClassAdapter adapter = (FirstClassAdapter) parent
						.getAdapter();
				// 当选择的不是当前项时, 将此项选中 并更新布局
				if (adapter.getSelectedPosition() != position) {
					firstName = firstdata.get(position).getCateName();
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		/***
		 * 点击事件二级列表
		 */
		rightLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupWindow.dismiss();
				firstAdapter.getSelectedPosition();

				// Joins the two names with no separator: top-level "A" with second-level "B" gives
				// the title "AB".
				String selectedName = firstName
						+ seconddata.get(position).getCateName();
				String ids = seconddata.get(position).getId();
				handleResult(ids, selectedName);
			}
		});
	}

	/**
	 * 筛选按钮：显示或关闭popup
	 */
	private void togglePopup() {
		// A non-empty firstdata means initPopup has already run, because entries are added right
		// before it is called, so popupWindow exists whenever this branch is taken.
		if (firstdata.size() > 0) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// Drops the popup down below the title bar's filter button.
				popupWindow.showAsDropDown(findViewById(R.id.title_comment2));
				popupWindow.setAnimationStyle(-1);
			}
		}
	}

	/**
	 * 处理筛选结果
	 * 
	 * @param selectedName
	 * 
	 */
	private void handleResult(String id, String selectedName) {
		// Retitles the school fragment and has it load videos for the given second-level category
		// id.
		fragment.setTitle(selectedName);
		fragment.getVideoList(id);
	}

	// 获取顶级列表
	private void getFirstData() {
		HttpClientUtil httpClientUtil = new HttpClientUtil(
				new OnGetResponseData() {
					@Override
					public void OnGetData(String str) {
						// A null reply shows the network toast. A reply that parses to null is
						// ignored, result 200 counts as success, and any other code shows the busy
						// toast.
						if (str != null) {
							Log.e("一级列表筛选", str);
							FirstItemEntity firstItem = GsonUtils.jsonToBean(
									str, FirstItemEntity.class);
							if (firstItem != null) {
								if (firstItem.getResult() == 200) {
									// The popup is built only for a non-empty list, and entries
									// are appended without clearing earlier ones.
									if (firstItem.getData().getVideoCates()
											.size() > 0) {
										for (int i = 0; i < firstItem.getData()
												.getVideoCates().size(); i++) {
											firstdata.add(firstItem.getData()
													.getVideoCates().get(i));
										}

										initPopup();
									}
								} else {
									showToast("服务器繁忙，请稍后再试！");
								}
							}
						} else
							showToast("网络异常,请检查网络");
					}
				});
		try {
			String url = "https://app.campus.example/zhyun_app/app/getVideoFirstCates.html";
			// The token is read from stored preferences and may be null if none was saved; page is
			// always sent as 0.
			String token = SPManager.getString(StudyOnlineActivity.this,
					"token", null);

			// 参数
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("page", "0");

			httpClientUtil.postRequest(url, params);
		} catch (Exception e) {
			// Exceptions while building or sending the request are only printed; the popup then
			// stays unbuilt, and the filter button does nothing.
			e.printStackTrace();
		}
	}

	// 查询二级列表
	private void getSecondData(String parentId) {
		// A null or empty parent id sends no request and leaves the right list unchanged.
		if (parentId != null && !parentId.equals("")) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String str) {
							if (str != null) {
								Log.e("二级列表筛选", str);
								SecondItemEntity secondItem = GsonUtils
										.jsonToBean(str,
												SecondItemEntity.class);
								if (secondItem != null) {
									if (secondItem.getResult() == 200) {
										// Clearing before refilling makes the right list hold only
										// the newest reply's entries; upRes then hands them to the
										// adapter.
										seconddata.clear();
										for (int i = 0; i < secondItem
												.getData().getVideoCates()
												.size(); i++) {
											seconddata.add(secondItem.getData()
													.getVideoCates().get(i));
										}
										secondAdapter.upRes(seconddata);
									} else {
										showToast("服务器繁忙，请稍后再试！");
									}
								}
							} else
								showToast("网络无响应");
						}
					});
			try {
				String url = "https://app.campus.example/zhyun_app/app/getVideoSecondCates.html";
				String token = SPManager.getString(StudyOnlineActivity.this,
						"token", null);

				// 参数
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", token);
				params.put("parentId", parentId);
				httpClientUtil.postRequest(url, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each newly created page is stored in an activity field, so onClick and handleResult
			// can reach the school page at position 0; position 1 is the online page.
			BaseFragment fragment = null;
			if (position == 0) {
				StudyOnlineActivity.this.fragment = new LocalVideoFragment();
				fragment = StudyOnlineActivity.this.fragment;
			} else if (position == 1) {
				onLineFragment = new OnLineFragment();
				fragment = onLineFragment;
			}
			return fragment;
		}

		// 界面重建时页面由FragmentManager恢复，不经过getItem
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Only page 0 is tracked here, since the school fragment is the only one the activity
			// calls into.
			if (position == 0) {
				StudyOnlineActivity.this.fragment = (LocalVideoFragment) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside the title list: with two titles, position 3
			// maps to index 1.
			return list.get(position % list.size());
		}

		@Override
		public int getCount() {
			// The page count follows the title list, so it is zero until initView adds the titles
			// and two afterward.
			return list.size();
		}
	}
}
