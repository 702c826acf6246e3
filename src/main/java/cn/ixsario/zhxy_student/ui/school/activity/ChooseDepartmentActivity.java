/*
 * Lets the user pick an application department within one campus and returns the choice to the
 * caller. initView reads the campus id from the "campusid" extra, the same key
 * ChooseCampusActivity returns. initData binds a DepartmentAdapter and calls downLoadData, which
 * posts the campus id, token and a fixed type value. The parsed departments are then appended to
 * departmentList and shown. A tap returns the department name and id under "department" and
 * "departmentid" with result code 33, then leaves through onBackPressed.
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
import cn.ixsario.zhxy_student.ui.school.adapter.DepartmentAdapter;
import cn.ixsario.zhxy_student.ui.school.model.DepartmentEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_choosedepartment)
public class ChooseDepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.school_titles)
    private TextView title;
    @ViewInject(R.id.school_titleBack)
    private LinearLayout back;
    @ViewInject(R.id.choosedepartment_gv)
    private GridView gridView;
    private DepartmentAdapter adapter;
    /**
     * Backing list for the grid in adapter order; onItemClick indexes it by the tapped position.
     */
    private List<DepartmentEntity.Data.DepartmentBean> departmentList;
    /**
     * Null when the launching intent has no "campusid" extra; the value goes into the request map
     * as it is.
     */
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
    public void initView() {
        title.setText("选择申请部门");
        title.setGravity(Gravity.CENTER);
        campusid=    getIntent().getStringExtra("campusid");
        back.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        departmentList = new ArrayList<>();
        adapter = new DepartmentAdapter(this, R.layout.department_item);
        gridView.setAdapter(adapter);
        downLoadData();
    }

    public void downLoadData() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                // Printed before the null check, so a null reply prints as the text "6666null".
                System.out.println("6666"+result);
                if (result != null) {
                    Log.e("ssss校区---", result);

                    DepartmentEntity departmentEntity = GsonUtils.jsonToBean(result, DepartmentEntity.class);
                    if (departmentEntity != null && departmentEntity.getData() != null) {
                        // Departments come from the departs list of the data block and are
                        // appended to whatever the list already holds.
                        departmentList.addAll(departmentEntity.getData().getDeparts());
                        adapter.updateRes(departmentList);
                    } else {
                        showToast("服务器异常");
                    }
                } else {
                    showToast("请检查网络");
                }
            }
        });

        // Any exception while preparing or sending the request is printed only, and the grid stays
        // empty.
        try {

            String url = "https://app.campus-service.example/zhyun_app/app/departList.html";

            String    token =   SPManager.getString(this,"token",null);
            HashMap<String,String>   map = new HashMap<>();
            map.put("campusid",campusid);
            map.put("token",token);
            // A different fixed type value from the campus requests is sent here, alongside the
            // campus id chosen earlier.
            map.put("type","3001");
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }  @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new empty intent serves only to carry the result extras back to the caller; it starts
        // nothing.
        Intent intent = new Intent();
        intent.putExtra("department",departmentList.get(position).getName());
        intent.putExtra("departmentid",departmentList.get(position).getId());
        // Code 33 separates this result from the campus picker's 22, in case one screen receives
        // both.
        setResult(33,intent);
        onBackPressed();
    }
}
