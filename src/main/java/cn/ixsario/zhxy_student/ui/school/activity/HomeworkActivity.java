/*
 * Shows a paged homework list with pull-to-refresh. Pulling down reloads page 1 and replaces the
 * list; pulling up requests the next page and appends it. Both gestures go through getHomeList,
 * which posts the stored token and the current page. Its response callback merges the results into
 * homelist and passes them to the adapter, so the page counter and homelist are shared between the
 * gesture handlers and that callback. Tapping a row opens HomeworkInfoActivity with that row's id,
 * and the add button opens AddHomeworkActivity.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.HomeworkListAdapter;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkListJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_homework)
public class HomeworkActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ll_homeworkback)
    private LinearLayout ll_homeworkback;
    @ViewInject(R.id.add_homework)
    private LinearLayout add_homework;
    @ViewInject(R.id.pull_homework_list)
    private PullToRefreshListView mPullScrollView;
    private ListView listView;
    private HomeworkListAdapter homeworkListAdapter;
    private List<HomeworkListJson.DataEntity.HomeworksEntity> homelist;
    /**
     * Page number sent with the next request. It starts at 1, pull-down resets it to 1, and
     * pull-up increments it before requesting.
     */
    private int page = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_homeworkback:
                onBackPressed();
                break;
            case R.id.add_homework:
                Intent intent=new Intent(this,AddHomeworkActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ll_homeworkback.setOnClickListener(this);
        add_homework.setOnClickListener(this);
        // The adapter starts with this empty list. Each later response replaces both this field
        // and the adapter's data through upDateRes.
        homelist=new ArrayList<HomeworkListJson.DataEntity.HomeworksEntity>();
        listView=mPullScrollView.getRefreshableView();
        homeworkListAdapter=new HomeworkListAdapter(HomeworkActivity.this,homelist);
        // BOTH enables both gestures, which the listener registered next routes to
        // onPullDownToRefresh and onPullUpToRefresh.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        // 下拉Label
        mPullScrollView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开以刷新");

        // 上拉Label
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                "上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "放开以加载");
        mPullScrollView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        Intent intent =new Intent(HomeworkActivity.this,HomeworkInfoActivity.class);
                        // Click positions run one ahead of homelist indexes, so position 1 reads
                        // element 0. homelist must be the list last passed to the adapter for the
                        // tapped row and the sent id to match.
                        intent.putExtra("homeworkId", homelist.get(position-1).getId());
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void initData() {
        getHomeList();
        listView.setAdapter(homeworkListAdapter);
    }

    private void getHomeList(){
        HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("111" + result);
                // Only result code 200 counts as success; a null bean or any other code takes the
                // error branch.
                HomeworkListJson homeworkListJson=GsonUtils.jsonToBean(result,HomeworkListJson.class);
                if(homeworkListJson!=null&&homeworkListJson.getResult()==200){
                    // An empty page leaves the current list as it is and only stops the loading
                    // indicator.
                    if(homeworkListJson.getData().getHomeworks().size()!=0){
                        if(page>1){// 上拉:加在已有的后面
                            // For a later page the old rows are inserted in front of the new ones.
                            // For example, 10 rows shown plus 10 fetched gives 20 rows with the
                            // old 10 first. For page 1 the fetched rows replace the list outright.
                            homeworkListJson.getData().getHomeworks().addAll(0,homelist);
                        }
                        homelist=homeworkListJson.getData().getHomeworks();
                        homeworkListAdapter.upDateRes(homelist);
                        // onRefreshComplete is called on every path so the loading header or
                        // footer does not stay visible.
                        mPullScrollView.onRefreshComplete();
                    }else{
                        mPullScrollView.onRefreshComplete();
                    }
                }else{
                    showToast("服务器异常");
                    mPullScrollView.onRefreshComplete();
                    if(page>1){// 上拉没取到:下次再取这一页
                        // Rolls the counter back so the next pull-up asks for the same page again.
                        page--;
                    }
                }
            }
        });
        Map<String, String> datas = new HashMap<String, String>();
        // An empty string is sent when no token is stored.
        datas.put("token", SPManager.getString(this, "token", ""));
        datas.put("page", page + "");
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/getHomeworkList.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getHomeList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        getHomeList();
    }
}
