/*
 * Shows a pull-to-refresh list of repair records loaded page by page from the server with state
 * "2" and type "2007". initView builds the list, sets the header and footer labels and requests
 * page 1. Pulling down resets the page counter to 1 and pulling up increments it; both call
 * getlist, whose callback replaces or appends to the shared data list and hands it to the adapter.
 * Tapping a row opens ExamineActivity with mark "2" and that row's record.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.activity.ExamineActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.YiPingJiaAdapter;
import cn.ixsario.zhxy_student.ui.school.model.RepairEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YiPingJiaFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.yipingjia_listview)
	private PullToRefreshListView mPullScrollView;
	private YiPingJiaAdapter yipingjiaAdapter;
	private List<RepairEntity.DataEntity.RepairsEntity> data;
	private ListView yipingjia_listview;
	private RepairEntity.DataEntity.RepairsEntity bean;
	/**
	 * Next page to request, 1-based; reset to 1 on pull-down and incremented on pull-up.
	 */
	private int page = 1;

	/**
	 * A message with what == 1 shows a "no more data" toast and ends the refresh animation; other
	 * codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				showToast("已经没有数据了，亲！！！");
				mPullScrollView.onRefreshComplete();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_yipingjia, null);
		ViewUtils.inject(this, view);

		yipingjia_listview = mPullScrollView.getRefreshableView();
		data = new ArrayList<RepairEntity.DataEntity.RepairsEntity>();
		yipingjiaAdapter = new YiPingJiaAdapter(getActivity(), data);

		// BOTH allows pulling from either end, so the header triggers onPullDownToRefresh and the
		// footer triggers onPullUpToRefresh.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
		// Proxies obtained with (true, false) change only the pull-down header's labels; the
		// (false, true) calls below change only the pull-up footer's.
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新");

		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载");
		// Page 1 is requested before the adapter is attached; the rows reach the list through the
		// callback in getlist, which calls setData on this same adapter.
		getlist(page);
		yipingjia_listview.setAdapter(yipingjiaAdapter);

		yipingjia_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(context, ExamineActivity.class);
				bundle.putString("mark", "2");
				// position is offset by one for the pull-to-refresh header
				bundle.putSerializable("repair",
						data.get(position - 1));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}

		});

		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	/**
	 * Posts a list request for one page and handles the reply in a callback. The callback reads
	 * the page argument captured here, not the field, so replace versus append follows the page
	 * that was requested.
	 */
	private void getlist(int page) {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				if (result != null) {
					Log.e("yipingjia---", result+"++++");
					// The refresh indicator stops as soon as any body arrives, before parsing, so
					// it also ends when the JSON does not map to a RepairEntity.
					mPullScrollView.onRefreshComplete();
					RepairEntity repair = GsonUtils.jsonToBean(result,
							RepairEntity.class);

					if (repair != null && repair.getData() != null) {
						// Page 1 swaps in the server's list as the new data object, and later
						// pages append to it. Example: pages 1 and 2 of 10 rows each give 20 rows,
						// and a later pull-down drops back to the 10 rows of page 1.
						if (page == 1) data = repair.getData().getRepairs(); else data.addAll(repair.getData().getRepairs());
						// Page 1 always updates the adapter, so an empty first page clears the
						// list; later pages update it only while the accumulated list is
						// non-empty.
						if (page == 1 || data.size() != 0) {
							yipingjiaAdapter.setData(data);
							yipingjiaAdapter.notifyDataSetChanged();
							mPullScrollView.onRefreshComplete();
						}
					}
				} else {
					// A null result is treated as a network failure: a "check the network" toast
					// appears and the indicator is stopped.
					Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
					mPullScrollView.onRefreshComplete();
				}
			}

		});
		try {
			String url = "https://app.school-service.example/zhyun_app/app/repair_list.html";
			String token = SPManager.getString(this.getActivity(), "token",
					null);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("token", token);
			// YiShenPiFragment posts to the same endpoint with state "1"; the other parameters
			// match.
			map.put("state", "2");
			map.put("page", page + "");
			map.put("type", "2007");
			util.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		getlist(page);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: after the first load, the first pull-up sets page to 2 and requests it, and the
		// callback appends those rows.
		page++;
		getlist(page);
	}
}
