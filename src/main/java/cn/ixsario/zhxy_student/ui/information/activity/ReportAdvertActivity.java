/*
 * Lets the user report an information item, identified by the "adid" intent extra, under one of
 * eight fixed categories shown by ReportAdapter. A row tap and the adapter's onSelect callback
 * both run the same toggle on the shared index field, which holds the selected row's position or
 * -1. Tapping the title bar's submit text posts that position as the report type, with the item id
 * and the stored token. The response code then decides the toast and whether the screen closes.
 * Tapping the title bar layout goes back.
 */
package cn.ixsario.zhxy_student.ui.information.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseJson;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.information.adapter.ReportAdapter;
import cn.ixsario.zhxy_student.ui.information.model.Report;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ContentView names the layout that ViewUtils.inject sets as the content view; the ViewInject
 * fields are then resolved against that layout.
 */
@ContentView(R.layout.activity_report)
public class ReportAdvertActivity extends Activity implements View.OnClickListener, ReportAdapter.OnSelectCallBack1 {
    private Report report;
    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_save)
    private TextView title_layout_save;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.listView_report)
    private ListView listView_report;
    private ReportAdapter reportAdapter;
    private List<Report> list;
    private String adid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses the injected views.
        ViewUtils.inject(this);
        adid = getIntent().getStringExtra("adid");
        initView();
    }

    private void initView() {
        title_layout_rl.setOnClickListener(this);
        title_layout_save.setOnClickListener(this);
        title_layout_back_tv.setText("返回");
        title_layout_content.setText("举报");
        title_layout_save.setText("提交");
        title_layout_save.setVisibility(View.VISIBLE);

        // The order of these eight rows fixes the report type sent to the server: the selected
        // position, 0 to 7, becomes "type", so the second row is sent as 1.
        list = new ArrayList<>();
        list.add(new Report("政治敏感"));
        list.add(new Report("色情低俗"));
        list.add(new Report("格式有误"));
        list.add(new Report("标题夸张"));
        list.add(new Report("信息过时"));
        list.add(new Report("事实不符"));
        list.add(new Report("讹传谣言"));
        list.add(new Report("侵权举报"));
        reportAdapter = new ReportAdapter(this, list);
        listView_report.setAdapter(reportAdapter);
        reportAdapter.setCallBack(this);
        listView_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clears the previous choice first, so at most one row is selected. Example: with
                // row 2 selected and index 2, tapping row 5 clears row 2, then marks row 5 and
                // sets index to 5. Tapping row 2 again clears it, then marks it again because it
                // is now unselected, which leaves index at 2.
                if (index != -1) {
                    ((Report) reportAdapter.getItem(index)).setIsselected(false);
                    index = -1;
                }
                if (((Report) reportAdapter.getItem(position)).isselected()) {
                    ((Report) reportAdapter.getItem(position)).setIsselected(false);
                } else {
                    ((Report) reportAdapter.getItem(position)).setIsselected(true);
                    index = position;
                }
                // Redraws the rows so the changed selection flags show.
                reportAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_rl:
                onBackPressed();
                break;
            case R.id.title_layout_save:
                // -1 means no row has been chosen yet, so nothing is sent.
                if (index == -1) {
                    Toast.makeText(this, "你还没有选择举报类型", Toast.LENGTH_LONG).show();
                } else {
                    reportAdvert();
                }
                break;
            default:
                break;
        }
    }

    private void reportAdvert() {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("jb---" + result);
                BaseJson baseJson = GsonUtils.jsonToBean(result, BaseJson.class);
                // A response that cannot be parsed gets the same message as a 500.
                if (baseJson == null) {
                    Toast.makeText(ReportAdvertActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (baseJson.result == 200) {
                    Toast.makeText(ReportAdvertActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                    // Success and 601 (already reported) both close the screen. A 500 keeps it
                    // open so the user can try again, and any other code shows nothing.
                    finish();
                } else if (baseJson.result == 500) {
                    Toast.makeText(ReportAdvertActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (baseJson.result == 601) {
                    Toast.makeText(ReportAdvertActivity.this, "你已经举报了", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        Map<String, String> datas = new HashMap<String, String>();
        // Position of the selected row, sent as a decimal string.
        datas.put("type", index + "");
        // Null when the intent carried no "adid" extra.
        datas.put("informationId", adid);
        datas.put("token", SPManager.getString(this, "token", ""));
        System.out.println("a* " + index + " b* " + adid);
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/reportInformation.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected row position, or -1 for none; read and written by the row click listener, onSelect
     * and reportAdvert.
     */
    private int index = -1;

    @Override
    public void onSelect(int position) {
        // Same toggle as the row click listener, for selections reported through ReportAdapter's
        // callback; both paths must keep index and the rows' flags in step.
        if (index != -1) {
            ((Report) reportAdapter.getItem(index)).setIsselected(false);
            index = -1;
        }
        if (((Report) reportAdapter.getItem(position)).isselected()) {
            ((Report) reportAdapter.getItem(position)).setIsselected(false);
        } else {
            ((Report) reportAdapter.getItem(position)).setIsselected(true);
            index = position;
        }
        reportAdapter.notifyDataSetChanged();
    }
}
