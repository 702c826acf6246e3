/*
 * Shows the stored user's leave records as a paged list with pull-down refresh and pull-up
 * loading. getData posts a page number with userId and token. Page 1 replaces the adapter contents
 * and later pages are appended. A response with no leaves sets isNull, which stops further pull-up
 * loads. The refresh spinner is closed by a delayed handler message rather than by the response,
 * and tapping a row opens SearchRecord with that record's id and approval flag.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.LeaveListAdapter;
import cn.ixsario.zhxy_student.ui.school.model.LeaveListEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_leavelist)
public class LeaveListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase
        .OnRefreshListener2<ListView> {
    @ViewInject(R.id.leaveList_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.leaveList_pullToReflash)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView listView;
    private LeaveListAdapter adapter;
    /**
     * Holds only the most recently fetched page; the adapter keeps the accumulated rows through
     * updateRes and addRes.
     */
    private List<LeaveListEntity.DataBean.LeavesBean> data = new ArrayList<>();
    /**
     * True after a response with no leaves list; blocks pull-up loading until a later response
     * carries leaves.
     */
    boolean isNull;
    /**
     * Message 1 ends the refresh animation; it is sent about one second after each pull, however
     * long the request takes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        titleBar.setBack(this);
        titleBar.setTitle("请假记录");
    }

    @Override
    public void initData() {
        listView = mPullToRefreshListView.getRefreshableView();
        adapter = new LeaveListAdapter(this, R.layout.leavelist_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //初始化下拉刷新
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        // The (true, false) proxy sets the pull-down header labels, and the (false, true) proxy
        // below sets the pull-up footer labels.
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        getData(1);
    }

    /**
     * 获取数据
     */
    private void getData(final int page) {
        String id = SPManager.getString(LeaveListActivity.this, "userId", "");//$NON-NLS-1$
        if (!id.equals("")) {
            HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    Log.e("请假记录---", String.valueOf(result));
                    // A null result counts as a network failure.
                    if (null != result) {
                        LeaveListEntity search = GsonUtils.jsonToBean(result, LeaveListEntity.class);
                        if (search == null || search.getData() == null) {
                            showToast("服务器异常");
                        } else if (page == 1) {
                            if (search.getData().getLeaves() != null) {
                                data.clear();
                                data.addAll(search.getData().getLeaves());
                                adapter.updateRes(data);
                                isNull = false;
                            } else {
                                isNull = true;
                            }
                        } else {
                            // `data` is cleared first, so addRes receives only this page's rows.
                            if (search.getData().getLeaves() != null) {
                                data.clear();
                                data.addAll(search.getData().getLeaves());
                                adapter.addRes(data);
                                isNull = false;
                            } else {
                                isNull = true;
                            }
                        }
                    } else {
                        showToast("请检查网络");
                        if (page > 1) {
                            // The page argument is captured by the callback; for example, a failed
                            // page 3 sets `page` back to 2 so the next pull-up asks for 3 again.
                            LeaveListActivity.this.page = page - 1;// 没取到这一页:下次上拉再取
                        }
                    }
                }
            });
            String url = "https://app.school.example/zhyun_app/app/parentGetChildLeaveList.html";
            Map<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(LeaveListActivity.this, "token", ""));//$NON-NLS-1$

            map.put("userId", id);
            map.put("page", page + "");
            try {
                httpClientUtil.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SearchRecord.class);
        // Positions are offset by one: position 0 is not an adapter row, and the item at position
        // 1 is adapter item 0.
        intent.putExtra("id", adapter.getItem(position - 1).getId());
        intent.putExtra("isAgree", adapter.getItem(position - 1).getIsAgree() + "");
        startActivity(intent);

    }

    /**
     * Last page requested by pull-up; reset to 1 on pull-down.
     */
    int page = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting here lets the next pull-up request page 2.
        page = 1;
        getData(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The spinner is closed even when isNull skips the load below.
        handler.sendEmptyMessageDelayed(1, 1000);
        // Once a response had no leaves, pull-up stops incrementing the page and makes no request.
        if (!isNull) {
            page++;
            getData(page);
        }

        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
