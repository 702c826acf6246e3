/*
 * Shows the user's photo album grouped by month. onCreate posts the stored token and the userId
 * intent extra to the album endpoint. The response handler turns each picture path into a
 * MyalbumEntity tagged with a yyyy-MM month, taken from the timestamp in its file name. It then
 * sorts the pictures newest first, splits them into one Myalbumitem per month and gives that list
 * to MyalbumAdapter on the ListView. The picturelist, monthPictures and myalbumitem fields are
 * filled only by that handler, and the back control finishes the screen with a slide animation.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.adapter.MyalbumAdapter;
import cn.ixsario.zhxy_student.bean.MyalbumEntity;
import cn.ixsario.zhxy_student.bean.Myalbumitem;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.Myalbuminfo;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.util.DateUtil;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//我的相册界面
@ContentView(R.layout.activity_myalbum)
public class MyalbumActivity extends Activity implements OnClickListener {

	@ViewInject(R.id.ll_myalbumback)
	private LinearLayout ll_myalbumback; // 后退

	@ViewInject(R.id.lv_myalbum)
	private ListView lv_myalbum; // 显示我的相册列表的listview



	private String token;

	private Context ct;

	private List<MyalbumEntity> picturelist = new ArrayList<MyalbumEntity>();
	private List<MyalbumEntity> monthPictures = new ArrayList<MyalbumEntity>();
	private List<Myalbumitem> myalbumitem = new ArrayList<Myalbumitem>();
	private MyalbumEntity pictureentity;
	private MyalbumAdapter adapter;

	private String icon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before ViewUtils.inject, which applies the @ContentView layout; Android only
		// accepts window features before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		ct = this;
		// Falls back to an empty string when nothing is stored; it is read before getalbum because
		// the request sends it.
		token = SPManager.getString(this, "token", "");
		getalbum();

		initView();
		initData();
	}

	private void initView() {
		ll_myalbumback.setOnClickListener(this);

	}

	private void initData() {



	}

	/**
	 * Builds the response handler first, then posts the request; an exception while posting is
	 * only printed and the list stays empty.
	 */
	private void getalbum() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				Myalbuminfo albuminfo = GsonUtils.jsonToBean(result,
						Myalbuminfo.class);
				System.out.println(result);
				if (albuminfo == null) {
					Toast.makeText(MyalbumActivity.this, "服务器异常", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (albuminfo.result == 200) {
						if (albuminfo.data.getPics() != null) {
							for (int i = 0; i < albuminfo.data.getPics().size(); i++) {
								String path = albuminfo.data
										.getPics().get(i).url;
								// 文件名中的时间戳决定所属月份
								String[] split = path.split("=");
								// Example: a path ending in "=1500000000000.jpg" gives the last
								// "=" piece "1500000000000.jpg" and picture[0] "1500000000000".
								// The part after the last "=" must start with a decimal
								// millisecond count before its first dot, or parseLong throws.
								String[] picture = split[split.length - 1]
										.split("\\.");
								// The shown URL is the fixed host prefix followed by the path
								// exactly as the server sent it.
								String url = "http://oss.example/"
										+ path;
								String date = TimeStamp2Date(picture[0],
										"yyyy-MM");
								pictureentity = new MyalbumEntity(date, url);
								picturelist.add(pictureentity);
							}
							// This guard matters because the month scan below reads
							// picturelist.get(0) unconditionally.
							if (picturelist.size() != 0) {
								Collections.sort(picturelist,
										new Comparator<MyalbumEntity>() {

											@Override
											public int compare(
													MyalbumEntity lhs,
													MyalbumEntity rhs) {
												Date date1 = DateUtil
														.stringToDate(lhs
																.getTime());
												Date date2 = DateUtil
														.stringToDate(rhs
																.getTime());

												// The arguments are swapped so later months sort
												// first; equal months compare as 0 and stay next to
												// each other.
												return date2.compareTo(date1);
											}

										});
								// 收集不重复的月份
								String[] time = new String[picturelist.size()];
								// Because the list is sorted, equal months are adjacent, so
								// comparing each entry only with the last recorded month records
								// each month once, and m counts them. Example: months A, A, B give
								// time = [A, B, null] and m = 2.
								time[0] = picturelist.get(0).getTime();
								int m = 1;
								for (int j = 1; j < picturelist.size(); j++) {

									if (!(picturelist.get(j).getTime())
											.equals(time[m - 1])) {
										time[m] = picturelist.get(j).getTime();
										m++;
									}

								}

								// 按月份分组
								int mark = 0;
								// mark indexes the current month in time. Each change of month
								// closes the collected group and starts a new list holding the
								// current picture. For A, A, B the loop emits group A with two
								// pictures and leaves B's single picture pending.
								for (int k = 0; k < picturelist.size(); k++) {
									if (time[mark].equals(picturelist.get(k)
											.getTime())) {
										monthPictures.add(picturelist.get(k));

									} else {

										myalbumitem.add(new Myalbumitem(
												time[mark], monthPictures));

										monthPictures = new ArrayList<MyalbumEntity>();
										monthPictures.add(picturelist.get(k));

										mark++;

									}
								}
								// The last month never reaches the else branch, so its group is
								// added after the loop.
								myalbumitem.add(new Myalbumitem(time[mark],
										monthPictures));
								// A new list is made instead of calling clear(), so the list just
								// handed to the last Myalbumitem is not changed later.
								monthPictures = new ArrayList<MyalbumEntity>();

								adapter = new MyalbumAdapter(
										MyalbumActivity.this, myalbumitem);

								lv_myalbum.setAdapter(adapter);

							}
						}

					} else {
						// On a non-200 result the server's msg is shown and the list is not built.
						Toast.makeText(MyalbumActivity.this, albuminfo.msg, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		try {
			String url = "https://app.example/zhyun_app/app/getMyPhotoAlbum.html";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("token", token);
			// This is null if the starting Intent carried no userId extra; MyinfoActivity passes
			// the userId stored in preferences.
			map.put("userId", getIntent().getStringExtra("userId"));
			util.postRequest(url, map);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Reads the string as milliseconds since the epoch and formats it with the device's default
	 * time zone and locale, so "yyyy-MM" yields the month key used for grouping.
	 */
	public String TimeStamp2Date(String timestampString, String formats) {
		Long timestamp = Long.parseLong(timestampString);
		String date = new java.text.SimpleDateFormat(formats)
				.format(new java.util.Date(timestamp));
		return date;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myalbumback:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes after super.onBackPressed, and the pending transition is set right after
		// finishing so the exit uses the slide animations.
		this.finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

}
