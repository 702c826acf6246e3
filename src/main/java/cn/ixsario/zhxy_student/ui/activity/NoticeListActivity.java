/*
 * Lists notices page by page, with pull-down refresh and pull-up loading, and shows a tapped
 * notice in a popup. downLoadData posts the stored token and the current page number; page 1
 * replaces the adapter's items and later pages are appended. page is shared by the pull callbacks
 * and the response handler: pull-down resets it to 1, pull-up raises it before the request, and
 * refreshFailed lowers it again after a failure. initView has to run before initData, which
 * attaches the adapter that initView creates.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.adapter.NoticeAdapter;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.model.SchoolsEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.BroadPopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_noticelist)
public class NoticeListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.lv_notice_list)
    private PullToRefreshListView mPullScrollView;
    @ViewInject(R.id.school_listview)
    private ListView listView;
    @ViewInject(R.id.ll_list)
    private LinearLayout ll_list;
    @ViewInject(R.id.ll_notice_back)
    private LinearLayout ll_notice_back;
    private ListView noticeListView;
    private NoticeAdapter noticeAdapter;
    /**
     * Read by the item click handler; initView replaces it with a new list before building the
     * adapter.
     */
    private List<SchoolsEntity.DataBean.NoticesBean.NoticesBeans> notices = new ArrayList<SchoolsEntity.DataBean.NoticesBean.NoticesBeans>();
    private View view;
    private BroadPopupWindow popupWindow;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        ll_notice_back.setOnClickListener(this);
        popupWindow = new BroadPopupWindow();
        popupWindow.initPopupWindow(this);
        // The adapter is built on this new list, and the click handler indexes into it.
        notices = new ArrayList<SchoolsEntity.DataBean.NoticesBean.NoticesBeans>();
        noticeListView = mPullScrollView.getRefreshableView();
        noticeAdapter = new NoticeAdapter(NoticeListActivity.this, notices);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh). The (true,
        // false) proxies set the header labels and the (false, true) proxies set the footer
        // labels.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 最后更新时间
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");// 刚下拉时，显示的提示
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");// 最后更新时间
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");// 刚上拉时，显示的提示
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        mPullScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is offset by one from the notices index, so the first row,
                // position 1, shows notices.get(0).
                popupWindow.setcontent(notices.get(position-1).getText(),
                        notices.get(position-1).getCreatedate());
                popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);// 设置要使用的动画
                popupWindow.showPopupWindow(mPullScrollView);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first request for page 1; noticeListView and noticeAdapter must already exist
        // from initView.
        downLoadData();
        mPullScrollView.setPullToRefreshEnabled(true);
        mPullScrollView.setOnRefreshListener(this);
        noticeListView.setAdapter(noticeAdapter);
    }

    /**
     * 获取通知列表
     */
    public void downLoadData() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                // A null result counts as a network problem, and a failed parse or a non-200 code
                // as a server error; all three end the refresh through refreshFailed.
                if (result != null) {
                    SchoolsEntity index = GsonUtils.jsonToBean(result, SchoolsEntity.class);
                    if (index != null) {
                        if (index.getResult() == 200) {
                            // An empty notices page only ends the refresh animation and leaves the
                            // adapter as it is.
                            if (index.getData().getNotices().getNotices().size() != 0) {
                                // Page 1, from the first load or a pull-down, replaces the items;
                                // any later page is appended.
                                if (page == 1) {
                                    noticeAdapter.upDateRes(index.getData().getNotices().getNotices());
                                } else {
                                    noticeAdapter.addRes(index.getData().getNotices().getNotices());
                                }
                                mPullScrollView.onRefreshComplete();
                            } else {
                                mPullScrollView.onRefreshComplete();
                            }
                        } else {
                            showToast("服务器异常");
                            refreshFailed();
                        }
                    } else {
                        showToast("服务器异常");
                        refreshFailed();
                    }
                } else {
                    showToast("请检查网络");
                    refreshFailed();
                }
            }
        });
        try {
            String url = "https://app.example/zhyun_app/app/getChildIndex.html";
            String token = SPManager.getString(NoticeListActivity.this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            // The page is sent as a decimal string, for example "2" after one pull-up from the
            // first page.
            map.put("page", page + "");
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载失败：结束刷新，上拉时退回原来的页码
     */
    private void refreshFailed() {
        // Example: at page 2 a pull-up sets page to 3; if that request fails, page goes back to 2,
        // so the next pull-up asks for page 3 again. Page 1 is never lowered.
        mPullScrollView.onRefreshComplete();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;
        downLoadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request so downLoadData asks for the next page; refreshFailed undoes
        // this if the request fails.
        page++;
        downLoadData();
    }
}
