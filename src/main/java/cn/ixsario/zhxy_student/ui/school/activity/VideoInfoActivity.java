/*
 * Shows one video's detail screen: a cover image, a play button, and a two-page pager holding a
 * detail page and a comment page. The details come from one of two sources. They are read from
 * intent extras when a title extra is present, or fetched from the server when a video_id extra is
 * present; the reply overwrites the fields and pushes them into the detail page. The pager adapter
 * keeps the detail-page reference on both creation and restore. Tab clicks and swipes keep
 * highlighting and the shown page in step, and the title bar's right button opens sharing.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.fragment.VideoCommentFragment;
import cn.ixsario.zhxy_student.ui.school.fragment.VideoDetailFragment;
import cn.ixsario.zhxy_student.ui.school.model.VideoInfoEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TitleBar;
import cn.ixsario.zhxy_student.view.video.PlayerActivity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.layout_videoinfo)
public class VideoInfoActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	@ViewInject(R.id.videoInfo_vp)
	private ViewPager viewPager;
	@ViewInject(R.id.study_tabDetail)
	private RelativeLayout detail;
	@ViewInject(R.id.study_tabComment)
	private RelativeLayout comment;
	@ViewInject(R.id.study_tabDetailTv)
	private TextView detailTv;
	@ViewInject(R.id.study_tabCommentTv)
	private TextView commentTv;
	@ViewInject(R.id.videoInfo_play)
	private ImageView playVideo;
	@ViewInject(R.id.videoInfo_bg)
	private ImageView videoBg;
	@ViewInject(R.id.videoInfo_titleBar)
	private TitleBar titleBar;
	private TabPageIndicatorAdapter adapter;
	/**
	 * Video id taken from the video_id extra; while it stays empty, getItem fills the detail page
	 * from the extras instead.
	 */
	private String id = "";
	/**
	 * Titles whose size gives the pager its page count, which is two once initView runs.
	 */
	private List<String> list = new ArrayList<>();
	private VideoDetailFragment detailFragment;
	private String title = "";
	/**
	 * Playback address, set from an extra or from the detail reply; the play button needs it to be
	 * non-empty.
	 */
	private String url = "";
	/**
	 * Detail fields handed to the detail page, filled from extras in initView or from the reply in
	 * getVideoList.
	 */
	private String BroadcastNum;
	private String Uploader = "";
	private String JobTitle;
	private String VideoTime;
	private String Updatime;
	private String contents;
	private String Picture;
	private String head;
	private String subject;
	private String cardTitle; // 视频名称

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoInfo_play:
			if (!url.isEmpty()) { // 判断url是不是为空
				if (url.contains("http://")) { // 判断url是否正确，有误url将不能跳转视频播放页
					Intent intents = new Intent(this, PlayerActivity.class);
					intents.putExtra("url", url);
					startActivity(intents);
				} else {
					showToast("网址有误");
				}
			}
			break;
		case R.id.study_tabDetail:
			viewPager.setCurrentItem(0);
			detail.setSelected(true);
			comment.setSelected(false);
			commentTv.setSelected(false);
			detailTv.setSelected(true);
			break;
		case R.id.study_tabComment:
			viewPager.setCurrentItem(1);
			detail.setSelected(false);
			comment.setSelected(true);
			commentTv.setSelected(true);
			detailTv.setSelected(false);
			break;
		case R.id.title_Back:
			onBackPressed();
			break;
		case R.id.title_rights: // 分享到第三方
			Intent intent = new Intent(VideoInfoActivity.this,
					SharedActivity.class);
			// Cover and name are attached only when both are known. The name's extra key ends with
			// a space, so the receiving screen must read that exact key.
			if (Picture != null && cardTitle != null) {
				intent.putExtra("Picture", Picture); // 视频封面
				intent.putExtra("cardTitle ", cardTitle); // 视频名称
			}
			startActivity(intent);
			break;
		}
	}

	@Override
	public void initView() {
		// A title extra marks a caller that passed every field as extras. Without it, the fields
		// keep their defaults until the detail reply arrives.
		if (getIntent().getStringExtra("title") != null) {
			Log.e("sss","akjshd");
			title = getIntent().getStringExtra("title");
			Uploader = getIntent().getStringExtra("Uploader");
			JobTitle = getIntent().getStringExtra("JobTitle");
			BroadcastNum = getIntent().getStringExtra("BroadcastNum");
			VideoTime = getIntent().getStringExtra("VideoTime");
			Updatime = getIntent().getStringExtra("Updatime");
			contents = getIntent().getStringExtra("contents");
			subject = getIntent().getStringExtra("subject");
			head = getIntent().getStringExtra("head");
			url = getIntent().getStringExtra("url");
			Picture = getIntent().getStringExtra("Picture");
			cardTitle = getIntent().getStringExtra("cardTitle");
			titleBar.setTitle(title);
			if (Picture != null && Picture.contains("http://")) {
				ImageLoader.getInstance().displayImage(Picture, videoBg,
						MyApplication.options);
			}
		}
		titleBar.setBack(VideoInfoActivity.this);
		titleBar.setRightsClicked(R.drawable.shared, "分享", VideoInfoActivity.this);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		playVideo.setOnClickListener(this);
		detail.setOnClickListener(this);
		comment.setOnClickListener(this);
		detail.setSelected(true);
		commentTv.setSelected(false);
		detailTv.setSelected(true);
		// These two entries give the pager its two pages.
		list.add("本校视频");
		list.add("在线视频");
	}

	@Override
	public void initData() {
		// Details are fetched only when a video id was passed; the adapter is built either way.
		if (getIntent().getStringExtra("video_id") != null) {
			id = getIntent().getStringExtra("video_id");
			getVideoList(id);
		}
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
		// Repeats the tab highlighting set by the tab clicks, for page changes made by swiping.
		switch (position) {
		case 0:
			detailTv.setSelected(true);
			commentTv.setSelected(false);
			comment.setSelected(false);
			detail.setSelected(true);
			break;
		case 1:
			detail.setSelected(false);
			comment.setSelected(true);
			commentTv.setSelected(true);
			detailTv.setSelected(false);
			break;
		}
	}

	/**
	 * Posts the id to the detail endpoint; the parameter, not the field, is what gets sent.
	 */
	public void getVideoList(String id) {
		HttpClientUtil client = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String str) {
				if (str != null) {
					Log.e("视频详情--", str);
					VideoInfoEntity videoInfo = GsonUtils.jsonToBean(str,
							VideoInfoEntity.class);
					// A reply that doesn't parse and one with a non-200 result both show the same
					// busy toast; a null reply shows the no-response toast.
					if (videoInfo != null) {
						if (videoInfo.getResult() == 200) {// 操作成功
							BroadcastNum = videoInfo.getData().getVideo()
									.getBroadcastNum();
							Uploader = videoInfo.getData().getVideo()
									.getUploader();
							JobTitle = videoInfo.getData().getVideo()
									.getJobTitle();
							VideoTime = videoInfo.getData().getVideo()
									.getVideoTime();
							Updatime = videoInfo.getData().getVideo()
									.getUpdatime();
							// The subject joins the first and second category names with no
							// separator ("A" and "B" give "AB") and also becomes the title bar
							// text.
							subject = videoInfo.getData().getVideo()
									.getFirstCate()
									+ videoInfo.getData().getVideo()
											.getSecondCate();
							head = videoInfo.getData().getVideo().getHead();
							contents = videoInfo.getData().getVideo()
									.getDescript();
							title = subject;
							url = videoInfo.getData().getVideo().getSrc();
							Picture = videoInfo.getData().getVideo()
									.getPicture();
							cardTitle = videoInfo.getData().getVideo()
									.getTitle(); // 大标题

							titleBar.setTitle(title);
							if (Picture != null && Picture.contains("http://")) {
								ImageLoader.getInstance().displayImage(Picture,
										videoBg, MyApplication.options);
							}
							// Writes into the page-0 fragment, which is assigned only once the
							// pager has created or restored that page.
							detailFragment.setViews(subject, Uploader,
									JobTitle, BroadcastNum, VideoTime,
									Updatime, contents, head);
						} else {
							showToast("服务器繁忙，请稍后再试！");
						}
					} else {
						showToast("服务器繁忙，请稍后再试！");
					}
				} else
					showToast("网络无响应");
			}
		});
		try {
			// This local address is the request endpoint and shadows the url field, so the
			// playback address is not changed here.
			String url = "https://app.campus.example/zhyun_app/app/getVideoDetail.html";
			String token = SPManager.getString(VideoInfoActivity.this, "token",
					null);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			params.put("videoId", id);
			client.postRequest(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// 新建一个Fragment来展示ViewPager item的内容，并传递参数
			BaseFragment fragment = null;
			if (position == 0) {
				detailFragment = new VideoDetailFragment();
				// With no video id, the new detail page is filled at once from the extras; with an
				// id, it waits for the reply to call setViews.
				if (id.equals("")) {
					detailFragment.setView(subject, Uploader, JobTitle,
							BroadcastNum, VideoTime, Updatime, contents, head);
				}
				fragment = detailFragment;
			} else if (position == 1) {
				fragment = new VideoCommentFragment();
			}
			return fragment;
		}

		// 界面重建时页面由FragmentManager恢复，不经过getItem
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Points the field at a restored detail page as well, so a later reply reaches the
			// page actually on screen.
			if (position == 0) {
				detailFragment = (VideoDetailFragment) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps positions inside the two titles; for example, position 2 maps to
			// index 0.
			return list.get(position % list.size());
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
