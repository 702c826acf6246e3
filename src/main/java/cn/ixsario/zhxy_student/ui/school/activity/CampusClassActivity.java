/*
 * Lists the classes of one campus in a grid and opens the seat view for the class the user taps.
 * The campus id arrives as the "campusid" string extra. initView copies it into id, and initData
 * only requests data when id is non-empty, so initView has to run before initData. downLoadData
 * posts the token and campus id, parses the reply into CampusClassEntity and appends its list to
 * campusList, which also backs the adapter. A tap passes the class id and name to
 * CampusSeatActivity as "ClassId" and "ClassName".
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
import cn.ixsario.zhxy_student.ui.school.adapter.CampusClassAdapter;
import cn.ixsario.zhxy_student.ui.school.model.CampusClassEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.campusclass_activity)
public class CampusClassActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.school_titles)
    private TextView title;
    @ViewInject(R.id.school_titleBack)
    private LinearLayout back;
    @ViewInject(R.id.campusClass_gv)
    private GridView gridView;
    private CampusClassAdapter adapter;
    private List<CampusClassEntity.DataBean.ListBean> campusList;
    /**
     * Starts as an empty string rather than null, so the equals check in initData is safe when no
     * extra was passed.
     */
    private String id="";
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
        title.setText("班级");
        title.setGravity(Gravity.CENTER);
        back.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        // When the extra is absent, id keeps its empty default and initData sends no request.
        if (getIntent().getStringExtra("campusid")!=null){
            id= getIntent().getStringExtra("campusid");
        }

    }

    @Override
    public void initData() {
        campusList = new ArrayList<>();
        adapter = new CampusClassAdapter(this, R.layout.campusclass_item);
        gridView.setAdapter(adapter);
        // Skipping the request here means a launch without a campus id shows an empty grid with no
        // toast.
        if (!id.equals("")){
            downLoadData();
        }
    }

    public void   downLoadData() {
        HttpClientUtil getAllData =  new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (result!=null) {
                    Log.e("sss---", result);
                    CampusClassEntity campusEntity = GsonUtils.jsonToBean(result, CampusClassEntity.class);
                    // Both the parsed entity and its data block must be present; otherwise the
                    // server error toast is shown and the list is left unchanged.
                    if (campusEntity!=null && campusEntity.getData()!=null){
                        campusList.addAll(campusEntity.getData().getList());
                        adapter.updateRes(campusList);
                    }else {
                        showToast("服务器异常，正在抢修中！");
                    }

                }else {
                    showToast("网络无响应");
                }
            }

        });

        // An exception while preparing or sending the request is printed only and leaves the grid
        // empty.
        try {

            String url = "https://app.campus-service.example/zhyun_app/app/classlist.html";
            String    token =   SPManager.getString(this,"token",null);
            HashMap<String,String>   map = new HashMap<>();
            map.put("token",token);
            map.put("campusid",id);
            getAllData.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }   @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent =new Intent(this,CampusSeatActivity.class);
        // Both extras are read from the item at the tapped position, the index shared by
        // campusList and the adapter, so the id and name always belong to the same class.
        intent.putExtra("ClassId",campusList.get(position).getClassid());
        intent.putExtra("ClassName",campusList.get(position).getClassname());
        startActivity(intent);
    }
}
