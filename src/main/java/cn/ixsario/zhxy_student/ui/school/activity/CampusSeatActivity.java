/*
 * Shows a class's seat grid, titled with the class name, and links to the attendance record for
 * the same class. initView takes "ClassId" and "ClassName" from the launching intent. It also
 * shows the right-hand title button and routes that button's clicks, along with the back button's,
 * to onClick. initData binds a CampusSeatAdapter and calls downLoadData, which posts the token and
 * class id and appends the parsed CampusSeatEntity list to campusList. The right button starts
 * CampusHistoryActivity with the same class id under "ClassId".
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
import cn.ixsario.zhxy_student.ui.school.adapter.CampusSeatAdapter;
import cn.ixsario.zhxy_student.ui.school.model.CampusSeatEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.campusseat_activity)
public class CampusSeatActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.school_titles)
    private TextView title;
    @ViewInject(R.id.school_right)
    private LinearLayout right;
    @ViewInject(R.id.school_titleBack)
    private LinearLayout back;
    @ViewInject(R.id.seat_gv)
    private GridView gridView;
    private CampusSeatAdapter adapter;

    private List<CampusSeatEntity.DataBean.ListBean> campusList;
    /**
     * Empty by default; it is sent as the classid request value and passed on to the history
     * screen.
     */
    private String id="";
    /**
     * Used as the title; it stays empty when no class id was passed, because the name is read only
     * inside that branch.
     */
    private String name="";
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.school_titleBack:
                onBackPressed();
                break;
            case R.id.school_right:
                // Forwards the current id under the key CampusHistoryActivity reads, so both
                // screens query the same class.
                startActivity(new Intent(this,CampusHistoryActivity.class).putExtra("ClassId",id));
                break;
        }
    }

    @Override
    public void initView() {
        back.setOnClickListener(this);
        Intent intent =   getIntent();
        // The name is read only when the id extra exists; if the id is present but the name is
        // missing, name becomes null.
        if (intent.getStringExtra("ClassId")!=null){
            id=  intent.getStringExtra("ClassId");
            name=intent.getStringExtra("ClassName");
        }
        title.setText(name);
        title.setGravity(Gravity.CENTER);
        // The right-hand button is made visible here and is given a click listener, which leads to
        // the attendance record.
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        campusList = new ArrayList<>();
        adapter = new CampusSeatAdapter(this, R.layout.campusseat_item);
        gridView.setAdapter(adapter);
        downLoadData();
    }
    public void   downLoadData() {
        HttpClientUtil getAllData =  new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                // A null result triggers the network toast; a body without a parsed data block
                // triggers the server error toast.
                if (result!=null) {
                    Log.e("座位表数据-----", result);
                    CampusSeatEntity campusEntity = GsonUtils.jsonToBean(result, CampusSeatEntity.class);
                    if (campusEntity!=null && campusEntity.getData()!=null){
                        // New seats are appended to the list the adapter already holds, then the
                        // adapter is refreshed with that list.
                        campusList.addAll(campusEntity.getData().getList());
                        adapter.updateRes(campusList);
                    }else {
                        showToast("服务器异常");
                    }

                }else {
                    showToast("请检查网络");
                }
            }

        });

        // Failures while preparing or sending the request are printed only, leaving the grid
        // empty.
        try {

            String url = "https://203.0.113.10/zhyun_app/app/androidplacelist.html";
            String    token =   SPManager.getString(this,"token",null);
            HashMap<String,String>   map = new HashMap<>();
            map.put("token",token);
            map.put("classid",id);
            getAllData.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
