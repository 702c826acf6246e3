/*
 * Shows a pull-to-refresh list of leave entries fetched from the teacher leave-list endpoint with
 * type "1", one page per request. Pull-down resets page to 1 and replaces the rows, and pull-up
 * advances page and appends the next page. The response callback and both pull handlers share list
 * and page, and each parsed result is pushed into NoLeveAdapter through upDateRes. Tapping a row
 * opens LeveInfoActivity with that entry's id and student name.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.activity.LeveInfoActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.NoLeveAdapter;
import cn.ixsario.zhxy_student.ui.school.model.NoleveJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待审请假
 */
public class NoLeveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.noleve_refresh_list)
    private PullToRefreshListView mPullScrollView;
    private ListView listview;
    /**
     * Replaced outright by a page-1 response and appended to for later pages, so after a refresh
     * it is the list parsed from the JSON.
     */
    private List<NoleveJson.DataEntity.LeavesEntity> list;
    private NoLeveAdapter noLeveAdapter;
    /**
     * Last page number requested; it starts at 1 to match the first load, pull-down sets it back
     * to 1 and pull-up adds one before fetching.
     */
    private int page = 1;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_noleve, null);
        // Binds the @ViewInject fields from the inflated view; it must run before initList, which
        // uses mPullScrollView.
        ViewUtils.inject(this, view);
        initList();
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化列表
     */
    private void initList() {
        list = new ArrayList<>();
        // The adapter starts empty; later responses hand it the current list through upDateRes
        // rather than relying on this reference.
        noLeveAdapter = new NoLeveAdapter(getActivity(), list);
        listview = mPullScrollView.getRefreshableView();
        listview.setAdapter(noLeveAdapter);
        // BOTH enables pull-down and pull-up, which arrive as onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 下拉
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");// 刚下拉时
        // ，显示的提示
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        // The (false, true) proxy targets the bottom loading layout used by pull-up, where (true,
        // false) above targets the top one.
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        mPullScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LeveInfoActivity.class);
                // The position counts the list's header row at 0, so a tap on the first entry
                // arrives as position 1 and maps to list index 0.
                intent.putExtra("leaveId", list.get(position-1).getId());
                intent.putExtra("leveName", list.get(position-1).getStudentName());
                startActivity(intent);
            }
        });

        // First load; page is already 1, so a later pull-up requests page 2.
        getNoleve(1);
    }


    /**
     * 获取待审假期
     *
     * @param page
     */
    private void getNoleve(int page) {

        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String data) {
                System.out.println("待审请假" + data);
                if (data != null) {
                    NoleveJson noleveJson = GsonUtils.jsonToBean(data, NoleveJson.class);
                    if (noleveJson != null && noleveJson.getData() != null) {
                        List<NoleveJson.DataEntity.LeavesEntity> leaves = noleveJson.getData().getLeaves();
                        if (leaves != null) {
                            // Here page is this method's parameter, not the field, so the
                            // replace-or-append choice follows the page this request asked for
                            // even if the field has moved on.
                            if (page == 1) list = leaves; else list.addAll(leaves);// the rows shown, which a tap reads
                            noLeveAdapter.upDateRes(list);
                        }
                    }
                } else if (page > 1) {
                    // Example: the field is 2, pull-up raises it to 3, page 3 gets a null
                    // response, the field drops back to 2 and the next pull-up asks for 3 again;
                    // page 1 is never rolled back.
                    NoLeveFragment.this.page = page - 1;// 没取到这一页:下次上拉再取
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        // The saved token, or an empty string if none is stored, goes with every request.
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        datas.put("type", "1");
        datas.put("page", page + "");
        try {
            httpClientUtil.postRequest("https://app.campus.example/zhyun_app/app/teacherGetLeaveList.html", datas);
        } catch (Exception e) {
            // A send failure is only printed; page keeps the value the caller already set.
            e.printStackTrace();
        }
    }


    //刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getNoleve(1);
        // The refresh indicator is closed as soon as getNoleve returns, not from the response
        // callback.
        mPullScrollView.onRefreshComplete();
    }

    //加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before fetching, so getNoleve receives the next page number; a null response
        // lowers it again.
        page++;
        getNoleve(page);
        mPullScrollView.onRefreshComplete();
    }

}
