/*
 * Shows a pull-to-refresh list of campus news articles, fetched from the server one page at a
 * time. Pulling down reloads page 1 and replaces the content. Pulling up requests the next page
 * and appends it, unless the last response had no articles. articlesList is kept in step with the
 * adapter, so a tapped row can be matched to its article's title and body, which are opened in a
 * web-view activity. A Handler message closes the refresh indicator one second after each pull,
 * whenever the response arrives.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.MultiItemTypeSupport;
import cn.ixsario.zhxy_student.ui.school.adapter.MoreInfoAdapter;
import cn.ixsario.zhxy_student.ui.school.model.MoreInfoEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.StartActivityUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 校园门户_校园动态更多资讯
 */
@ContentView(R.layout.activity_schoolinfos)
public class SchoolInfosActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> ,AdapterView.OnItemClickListener{
	@ViewInject(R.id.school_titleBack)
	private LinearLayout back;
	@ViewInject(R.id.school_titles)
	private TextView title;
	private ListView listView;
	
	@ViewInject(R.id.schoolinfo_lv)
	private PullToRefreshListView mPullScrollView; //下拉刷新，上拉加载
	private MoreInfoAdapter adapter;
	private List<MoreInfoEntity.DataBean.ArticlesBean> articlesList = new ArrayList<>();
	private MultiItemTypeSupport<MoreInfoEntity.DataBean.ArticlesBean> school;
	/**
	 * Set when a response carries a null article list. While it is set, onPullUpToRefresh stops
	 * advancing page.
	 */
	boolean isNull;//上次请求是否没有返回数据
	
	/**
	 * Message 1 only closes the pull-to-refresh header or footer. Both pull callbacks send it with
	 * a 1000 ms delay.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					mPullScrollView.onRefreshComplete();
					break;
	
			}
		};
	};

	/**
	 * Current page index, starting at 1. A pull-down resets it to 1, and a pull-up raises it only
	 * when isNull is clear.
	 */
	int page = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_titleBack:
			onBackPressed();
			break;
		}
	}

	@Override
	public void initView() {
		title.setGravity(Gravity.CENTER);
		back.setOnClickListener(this);

	}

	@Override
	public void initData() {
		title.setText("更多资讯");
		listView = mPullScrollView.getRefreshableView();
		listView.setOnItemClickListener(this);
		// Mode BOTH turns on both pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
		// The proxy calls below label the header (true, false) and the footer (false, true)
		// separately.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新");
		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载");
		downLoadData(1);
		
		school = new MultiItemTypeSupport<MoreInfoEntity.DataBean.ArticlesBean>() {

			@Override
			public int getLayoutId(int position, MoreInfoEntity.DataBean.ArticlesBean t) {
				// Articles with a non-empty image string use the picture layout and the rest use
				// the text-only layout. getItemViewType must return the matching 0 or 1, and
				// getViewTypeCount must stay 2, so recycled rows keep the right layout.
				return !t.getImg().equals("")?R.layout.schoolnews_item:R.layout.schoolnews_item02;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position, MoreInfoEntity.DataBean.ArticlesBean t) {
				return !t.getImg().equals("")?0:1;
			}
		};
		adapter = new MoreInfoAdapter(this, school);
		listView.setAdapter(adapter);
	}

	/**
	 * 下载数据；
	 */
	public void downLoadData(final int pageIndex){
		// Page 1 replaces articlesList and the adapter contents through updateRes; later pages
		// append to both through addRes. A null articles field only sets isNull and leaves the
		// list as it is. A body that parses to null or has no data changes nothing, and a null
		// result shows a network toast.
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				if(result != null){
					Log.e("sdfsdf",result);
					MoreInfoEntity moreInfo = GsonUtils.jsonToBean(result,MoreInfoEntity.class);
					if(moreInfo != null && moreInfo.getData() != null){
						if (pageIndex != 1) {
							if (moreInfo.getData().getArticles() == null) {
								isNull = true;
							} else {
								articlesList.addAll(moreInfo.getData().getArticles());
								adapter.addRes(moreInfo.getData().getArticles());
								isNull = false;
							}
						} else {
							if (moreInfo.getData().getArticles() == null) {
								isNull = true;
							} else {
								articlesList.clear();
								articlesList.addAll(moreInfo.getData().getArticles());
								adapter.updateRes(articlesList);
								isNull = false;
							}
						}
					}
				}else{
					showToast("请检查网络");
				}
			}
		});
		try {
			String url = "https://app.campus-portal.example/zhyun_app/app/getArticleList.html";
			// With no stored token, the map gets a null token value.
			String token = SPManager.getString(this,"token",null);
			HashMap<String, String> map = new HashMap<>();
			map.put("token",token);
			map.put("page",pageIndex+"");
			util.postRequest(url, map);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;

		downLoadData(page);
		handler.sendEmptyMessageDelayed(1, 1000);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// The indicator is closed even when no request is sent. While isNull is set, page stays
		// where it is. A later pull-down that returns articles clears isNull, which turns paging
		// back on.
		handler.sendEmptyMessageDelayed(1, 1000);
		if (!isNull) {
			page++;
			downLoadData(page);
		}
	}

	/**
	 * 传递资讯的标题和内容；列表带头部，位置需减一
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one maps the row position to an articlesList index. For example, the first
		// article row, at position 1, reads index 0.
		StartActivityUtils.jumpFragment(SchoolInfosActivity.this,SchoolInfoActivityH5.class,articlesList.get(position-1).getTitle(),articlesList.get(position-1).getArticle());
	}
}
