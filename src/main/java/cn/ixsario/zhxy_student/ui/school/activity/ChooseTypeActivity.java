/*
 * Shows repair and purchase types in a grid and returns the tapped one to the caller. initData
 * sets up the adapter and calls downLoadData, which posts the stored token with the fixed type
 * 2005 and appends the parsed repair types to typeList before handing it to the adapter. A tap in
 * onItemClick returns that entry's type name and tcode with result code 44 and leaves the screen.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.TypeAdapter;
import cn.ixsario.zhxy_student.ui.school.model.TypeEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * (报修申购)选择报修申购类型
 */
@ContentView(R.layout.activity_choosedepartment)
public class ChooseTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.school_titles)
    private TextView title;
    @ViewInject(R.id.school_titleBack)
    private LinearLayout back;

    @ViewInject(R.id.choosedepartment_gv)
    private GridView gridView;

    /**
     * Filled only by downLoadData; onItemClick indexes it by grid position, so it must match the
     * adapter's order.
     */
    private List<TypeEntity.Data.TypeBean> typeList;

    private TypeAdapter adapter;
    private String campusid;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_titleBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("type", typeList.get(position).getRepairTpye());
        intent.putExtra("tcode", typeList.get(position).getTcode());
        // The result code is 44 rather than RESULT_OK, so the caller has to check for 44 before
        // reading "type" and "tcode".
        setResult(44, intent);
        onBackPressed();
    }

    @Override
    public void initView() {
        title.setText("选择申购类型");
        title.setGravity(Gravity.CENTER);
        back.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        typeList = new ArrayList<TypeEntity.Data.TypeBean>();
        adapter = new TypeAdapter(this, R.layout.department_item);
        gridView.setAdapter(adapter);

        downLoadData();
    }

    public void downLoadData() {

        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("6666"+result);
                // A null result means the request failed; a response without data shows a server
                // error toast instead.
                if (result != null) {
                    Log.e("ssss校区---", result);
                    TypeEntity type = GsonUtils.jsonToBean(result, TypeEntity.class);
                    if (type != null && type.getData() != null) {
                        // Appends, so a repeated download would show each type twice.
                        typeList.addAll(type.getData().getRepairtypes());
                        adapter.updateRes(typeList);
                    } else {
                        showToast("服务器异常");
                    }
                } else {
                    showToast("请检查网络");
                }
            }
        });
        try {
            String url = "https://server.example/zhyun_app/app/zcrepairtList.html";
            // The token falls back to null when none is stored and is still put into the request
            // map.
            String token = SPManager.getString(this, "token", null);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("type", "2005");
            util.postRequest(url, map);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
