/*
 * Fetches the salary list for the year and month given in the fragment arguments and shows it in a
 * ListView. initView reads the arguments, derives the month number, attaches an empty adapter and
 * then calls getPay, whose callback replaces list with the parsed entries and hands them to the
 * adapter.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.adapter.QueryPayAdapter;
import cn.ixsario.zhxy_student.ui.school.model.QuertyPayJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 薪资查询
 */
public class QueryPayFramgent extends BaseFragment {

    @ViewInject(R.id.pay_listView)
    private ListView pay_listView;

    private List<QuertyPayJson.DataEntity.ListEntity> list;
    private QueryPayAdapter queryPayAdapter;
    /**
     * year is sent as given; yue is the month label from the arguments and month is the part of it
     * before its last "月".
     */
    String year, yue, month;

    @Override
    protected View initView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_querypay, null);
        ViewUtils.inject(this, contentView);

        year = getArguments().getString("year");
        yue = getArguments().getString("yue");
        // Example: yue "11月" gives end 2 and month "11"; yue must contain "月", since an end of -1
        // would make substring throw.
        int end = yue.lastIndexOf("月");
        month = yue.substring(0, end);

        list = new ArrayList<>();
        queryPayAdapter = new QueryPayAdapter(getActivity(), list);
        pay_listView.setAdapter(queryPayAdapter);
        // The request starts only after the adapter is attached, so the callback has one to
        // update.
        getPay();
        return contentView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 获取薪资列表
     */
    private void getPay() {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String data) {
                System.out.println("薪资：" + data);
                if (data != null) {
                    QuertyPayJson queryPayJson = GsonUtils.jsonToBean(data, QuertyPayJson.class);
                    if (queryPayJson != null && queryPayJson.getData() != null) {
                        // list is reassigned to the parsed entries, which may be null.
                        list = queryPayJson.getData().getList();
                        // An empty or missing list skips upDateRes, so the view keeps whatever
                        // rows it already had.
                        if (list != null && list.size() != 0) {
                            queryPayAdapter.upDateRes(list);
                        }
                    }
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        // The saved token, or an empty string, is sent with year and month as plain strings.
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        datas.put("year", year);
        datas.put("month", month);
        System.out.println("smsms:"+year + "  " + month);
        try {
            httpClientUtil.postRequest("https://app.campus.example/zhyun_app/app/ansalarylist.html", datas);
        } catch (Exception e) {
            // A send failure is only printed and no update is made here.
            e.printStackTrace();
        }
    }
}
