/*
 * Lists news items of one category in a pull-to-refresh list. The category code comes from the
 * "arg" argument. Page 1 loads on creation, pull-down reloads it and pull-up appends the next
 * page. onCreateView finds the list, initView configures it and builds the adapter, and then
 * initData sends the first request and attaches the adapter. Each successful response replaces or
 * extends the list field and gives it to the adapter. A failed later page rolls the page counter
 * back so the same page is asked for again.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.information.adapter.NewAdapter;
import cn.ixsario.zhxy_student.ui.information.model.AdvJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
    private NewAdapter adapter;
    private ListView listView;
    private PullToRefreshListView mPullScrollView;
    /**
     * Page 1 replaces this reference with the parsed list and later pages append to it, so it is
     * handed to the adapter after each change.
     */
    private List<AdvJson.DataEntity.InformationsEntity> list;
    /**
     * Page last requested; it may be lowered again by the callback when a later page fails.
     */
    private int page=1;
    /**
     * Category code sent as the request's type field on every page.
     */
    private String code;
    private void showToast(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.fragment_item,container,false);
        // getArguments() must carry an "arg" string before this runs; MoreFragment sets one when
        // it creates this fragment.
        code = getArguments().getString("arg");
        System.out.println("zixunCode++" + code);
        mPullScrollView=(PullToRefreshListView)contentView.findViewById(R.id.pull_refresh_list);
        list=new ArrayList<>();
        // initView must run first, since initData uses the listView and adapter that it creates.
        initView();
        initData();
        return contentView;
    }

    private void initData() {

        getNavByAccount(page,code);
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView=mPullScrollView.getRefreshableView();
        adapter=new NewAdapter(getActivity(),list);
        // BOTH routes pull-down to onPullDownToRefresh and pull-up to onPullUpToRefresh.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        mPullScrollView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true,false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true,false).setReleaseLabel("放开以刷新");
        mPullScrollView.getLoadingLayoutProxy(false,true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false,true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false,true).setReleaseLabel("放开以加载");


    }

    /**
     * 资讯列表网络请求
     */
    private void getNavByAccount(int page,String type) {
        // The callback uses this call's page parameter, so the rollback below writes back one less
        // than the page that actually failed.
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("zixun---" + result);
                if (result != null) {
                    AdvJson bean = GsonUtils.jsonToBean(result, AdvJson.class);
                    // Only a parsed body whose result is 200 counts as success; anything else
                    // shows a failure toast.
                    if(bean!=null && 200==bean.getResult()){
                        // The page-1 branch also swaps in a new list object, which is why the list
                        // is given to the adapter again below.
                        if(page==1) list=bean.getData().getInformations(); else list.addAll(bean.getData().getInformations());
                        // The check is on the combined list, so an empty later page still
                        // refreshes the adapter when earlier rows exist.
                        if(list.size()!=0){
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                            mPullScrollView.onRefreshComplete();
                        }else{
                            mPullScrollView.onRefreshComplete();
                        }

                    }else{
                        showErrorMsg("失败");
                        mPullScrollView.onRefreshComplete();
                        if(page>1) ItemFragment.this.page=page-1;// 这一页没拿到，下次上拉再取
                    }

                }else{
                    mPullScrollView.onRefreshComplete();
                    // Same rollback for a null result, e.g. if page 3 gets no response the field
                    // becomes 2, and the next pull-up increments it back to 3.
                    if(page>1) ItemFragment.this.page=page-1;
                }
            }
        });

        Map<String, String> datas = new HashMap<>();
        datas.put("page",page+"");
        datas.put("type", type);
        // A missing token is sent as an empty string.
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        try {
            httpClientUtil.postRequest("https://api.campus-portal.example/zhyun_app/app/getInformationList.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showErrorMsg(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the callback replace the list instead of appending.
        page=1;
        getNavByAccount(page,code);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request, e.g. 1 to 2, so page 2 is appended to the page-1 rows.
        page++;
        getNavByAccount(page,code);
    }
    /**
     * Only stops the refresh spinner, and only for messages whose what is 1.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mPullScrollView.onRefreshComplete();
                    break;
            }
        }
    };
}
