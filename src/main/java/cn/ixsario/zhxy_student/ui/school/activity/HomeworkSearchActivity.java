/*
 * Shows a student's homework in a pull-to-refresh list, filtered by a course picked from a
 * dropdown popup. initView sets courseId to empty, which stands for all courses, and loads page 1.
 * Pulling down reloads page 1 and replaces the list. Pulling up increments page and appends the
 * result. Picking a course resets page to 1 and reloads. The fields courseId and page carry the
 * current filter and page between these calls. Tapping a row opens HomeworkDetailActivity for that
 * homework.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.HomeworkClassAdapter;
import cn.ixsario.zhxy_student.ui.school.adapter.HomeworkSearchAdapter;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkBean;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkClassBean;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_homeworksearch)
public class HomeworkSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.ll_hwsearch_titleback)
    private LinearLayout ll_hwsearch_titleback;
    @ViewInject(R.id.homeworksearch_listview)
    private PullToRefreshListView mPullScrollView;

    @ViewInject(R.id.rl_hwsearch_title)
    private RelativeLayout rl_hwsearch_title;

    private ListView hwsearch_listview;
    public HomeworkSearchAdapter homeworksearchAdapter;
    /**
     * Points at whichever list the last response returned, because each callback reassigns it
     * rather than filling one list in place.
     */
    private List<HomeworkBean.Homework.HomeworklistEntity> data;
    /**
     * Course choices for the popup: a local "全部" entry first, then the courses the server returns,
     * appended asynchronously.
     */
    private List<HomeworkClassBean.Course.CourseEntity> strclass;
    private HomeworkClassAdapter homeworkclassAdapter;
    private PopupWindow ipopupwindow;

    private ListView lv_dialog_hwclass;
    private PopupWindow ipopupwindowSort;
    private HomeworkClassBean.Course.CourseEntity allCourse;
    /**
     * One-based page index sent to the server; every full reload resets it to 1 and each pull-up
     * increments it before requesting.
     */
    private int page = 1;
    @ViewInject(R.id.tv_hwsearch_title)
    private TextView tv_hwsearch_title;

    /**
     * Empty string means no course filter; it is sent as-is in the courseId parameter.
     */
    private String courseId;

    @Override
    public void initView() {
        //标题为全部
        courseId = "";
        tv_hwsearch_title.setText("全部");

        ll_hwsearch_titleback.setOnClickListener(this);
        rl_hwsearch_title.setOnClickListener(this);

        hwsearch_listview = mPullScrollView.getRefreshableView();
        data = new ArrayList<>();
        homeworksearchAdapter = new HomeworkSearchAdapter(this, data);
        // BOTH enables pull-down (refresh) and pull-up (load more), dispatched to
        // onPullDownToRefresh and onPullUpToRefresh below.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        // The (true, false) proxy sets the labels for the top, pull-down indicator; the (false,
        // true) proxy below sets those for the bottom, pull-up one.
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // The request only posts here; the adapter is attached on the next line, and rows appear
        // when the callback calls upDateRes.
        gethomeworklist(courseId,page);
        hwsearch_listview.setAdapter(homeworksearchAdapter);
        hwsearch_listview.setOnItemClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hwsearch_title:
                showPop(v);
                break;
            case R.id.ll_hwsearch_titleback:
                onBackPressed();
                break;
        }
    }

    // 自定义监听类
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        public MyItemClickListener() {

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes strclass directly, so position 0 is the "全部" entry, whose empty id
            // clears the filter.
            tv_hwsearch_title.setText(strclass.get(position).getName());


            courseId = strclass.get(position).getId();
            // Page resets to 1 because a different course starts its own paging; a later pull-up
            // then asks for page 2 of the new course.
            page = 1;
            gethomeworklist(courseId,page);
            ipopupwindow.dismiss();
        }
    }


    public void showPop(View v) {



        // A new list on each opening, so courses fetched for an earlier popup are not repeated.
        strclass = new ArrayList<>();
        //设置起来的状态的数据结构集合,加了个全部，否则没数据
        allCourse = new HomeworkClassBean.Course.CourseEntity();
        // Must run before lv_dialog_hwclass and ipopupwindow are used below, since it creates
        // both.
        initpopupwindow(v);


        allCourse.setId("");
        allCourse.setName("全部");
        strclass.add(allCourse);
        // Asynchronous: the callback appends the server courses to strclass and refreshes
        // homeworkclassAdapter, which is assigned a few lines below.
        gethomeworkclass();

        ipopupwindow.showAsDropDown(rl_hwsearch_title);
        homeworkclassAdapter = new HomeworkClassAdapter(this, strclass);
        lv_dialog_hwclass.setAdapter(homeworkclassAdapter);
        //去除颜色
        lv_dialog_hwclass.setCacheColorHint(Color.TRANSPARENT);

        lv_dialog_hwclass.setOnItemClickListener(new MyItemClickListener());


    }

    public void initpopupwindow(View btn) {
        View popupwindow = LayoutInflater.from(this).inflate(
                R.layout.dialog_homework_class, null);
        //初始化
        lv_dialog_hwclass = (ListView) popupwindow.findViewById(R.id.lv_dialog_hwclass);

        // Sized to the full screen width and height, so the course list covers everything below
        // the title bar.
        ipopupwindow = new PopupWindow(popupwindow, getWindowManager()
                .getDefaultDisplay().getWidth(), getWindowManager()
                .getDefaultDisplay().getHeight());
        //添加背景
        ipopupwindow.setBackgroundDrawable(new BitmapDrawable());
        //添加点击除PopupWindow以外地方消失
        ipopupwindow.setOutsideTouchable(true);
        //获取焦点
        ipopupwindow.setFocusable(true);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, HomeworkDetailActivity.class);
        // The pull-to-refresh ListView adds a header row, so position is one ahead of the adapter
        // index; a tap on position 1 reads data item 0.
        intent.putExtra("homeworkId", homeworksearchAdapter.data.get(position-1).getId());
        // The finish flag is passed as a string by concatenating it with "".
        intent.putExtra("isfinish", homeworksearchAdapter.data.get(position-1).getIsFinish() + "");
        intent.putExtra("userId", SPManager.getString(this, "userId", ""));
        startActivity(intent);
    }

    private void gethomeworkclass() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (result != null) {
                    Log.e("gethomeworkclass---", result);

                    // GsonUtils returns null on unparsable JSON, which falls to the else branch
                    // together with a missing data object.
                    HomeworkClassBean homeworkclass = GsonUtils.jsonToBean(result, HomeworkClassBean.class);
                    if (homeworkclass != null && homeworkclass.getData() != null) {
                        // Appends after the local "全部" entry, so the size is at least 1 and the
                        // refresh below runs whenever this branch is taken.
                        strclass.addAll(homeworkclass.getData().getCourse());
                        if (strclass.size() != 0) {
                            homeworkclassAdapter.setData(strclass);
                            homeworkclassAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("服务器异常111");
                    }
                } else {
                    Toast.makeText(HomeworkSearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            String url = "https://app.school-service.example/zhyun_app/app/getChildHomeworkType.html";
            // Token defaults to null and userId to an empty string when they are not stored in
            // SPManager.
            String token = SPManager.getString(this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("userId", SPManager.getString(this, "userId", ""));
            util.postRequest(url, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the fields of the same name, so the request uses the values passed in,
     * not later changes to the fields.
     */
    private void gethomeworklist(String courseId, int page) {

        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (result != null) {
                    Log.e("gethomeworklist---", result);
                    System.out.println("gethomeworklist----" + result);
                    HomeworkBean homework = GsonUtils.jsonToBean(result, HomeworkBean.class);
                    if (homework != null && homework.getData() != null) {
                        // Clears the previous list, then points data at the server's list;
                        // upDateRes then replaces the adapter's rows, so a refresh never keeps
                        // stale items.
                        data.clear();
                        data = homework.getData().getHomeworks();
                        // On an empty result a fresh empty list is passed so the list view shows
                        // no rows. onRefreshComplete is called on every branch so the indicator
                        // never stays spinning.
                        if (data.size() != 0) {
                            homeworksearchAdapter.upDateRes(data);
                            mPullScrollView.onRefreshComplete();
                        } else {
                            data = new ArrayList<>();
                            homeworksearchAdapter.upDateRes(data);
                            mPullScrollView.onRefreshComplete();
                        }
                    } else {
                        showToast("服务器异常111");
                        mPullScrollView.onRefreshComplete();
                    }
                } else {
                    Toast.makeText(HomeworkSearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    mPullScrollView.onRefreshComplete();
                }
            }
        });
        try {
            String url = "https://app.school-service.example/zhyun_app/app/getChildHomework.html";

            String token = SPManager.getString(this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("userId", SPManager.getString(this, "userId", ""));
            map.put("courseId", courseId);
            System.out.println("****id " + courseId);
            map.put("page", page + "");
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as gethomeworklist, but the callback appends via addRes instead of replacing,
     * and rolls back page when the request fails.
     */
    private void loadMoreHomework(String courseId, int page) {

        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (result != null) {
                    Log.e("gethomeworklist---", result);
                    System.out.println("gethomeworklist----" + result);
                    HomeworkBean homework = GsonUtils.jsonToBean(result, HomeworkBean.class);
                    if (homework != null && homework.getData() != null) {
                        data.clear();
                        data = homework.getData().getHomeworks();
                        if (data.size() != 0) {
                            homeworksearchAdapter.addRes(data);
                            mPullScrollView.onRefreshComplete();
                        } else {
                            data = new ArrayList<>();
                            homeworksearchAdapter.addRes(data);
                            mPullScrollView.onRefreshComplete();
                        }
                    } else {
                        showToast("服务器异常111");
                        mPullScrollView.onRefreshComplete();
                        // Example: a pull-up asks for page 3 and fails; page goes back to 2, so
                        // the next pull-up increments it to 3 and requests that page again.
                        HomeworkSearchActivity.this.page = page - 1;// 没取到这一页:下次上拉再取
                    }
                } else {
                    Toast.makeText(HomeworkSearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    mPullScrollView.onRefreshComplete();
                    // The same rollback when no response arrives, so a network failure also leaves
                    // the page to be fetched on the next pull-up.
                    HomeworkSearchActivity.this.page = page - 1;// 没取到这一页:下次上拉再取
                }
            }
        });
        try {
            String url = "https://app.school-service.example/zhyun_app/app/getChildHomework.html";
            String token = SPManager.getString(this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("userId", SPManager.getString(this, "userId", ""));
            map.put("courseId", courseId);
            System.out.println("****id " + courseId);
            map.put("page", page + "");
            util.postRequest(url, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        page = 1;
        gethomeworklist(courseId, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        page++;
        loadMoreHomework(courseId, page);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyApplication.isRefresh is a shared static flag. When set, returning here reloads page 1
        // of the current course, and the flag is cleared so the next resume does not reload again.
        if (MyApplication.isRefresh) {
            page = 1;
            gethomeworklist(courseId, page);
            MyApplication.isRefresh = false;
        }
    }

    /**
     * Handles message what == 1 by reporting that no more data exists and stopping the pull
     * indicator. Any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("已经没有数据了，亲！！！");
                    mPullScrollView.onRefreshComplete();
                    break;
            }
        }
    };
}
