/*
 * Lets the user pick up to five teachers from a list fetched from the server and hands the picks
 * back as this screen's result. initData creates an empty SelectTeacherParcelable and the adapter,
 * then getTeachInfo posts the stored userId and token and loads the parsed teachers into
 * teacherList and the adapter. Each row tap arrives in onChooseClick, which flips that row's
 * chosen flag and adds or removes entries in the parcelable's map (head image) and pMap (teacher
 * id), both keyed by list position. The title bar's right button checks how many are chosen and
 * returns the parcelable with RESULT_OK.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.model.SelectTeacherParcelable;
import cn.ixsario.zhxy_student.ui.school.adapter.ChooseTeachAdapter;
import cn.ixsario.zhxy_student.ui.school.model.LeaveTeachEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择老师界面
 */
@ContentView(R.layout.layout_chooseteacher)
public class ChooseTeacherActivity extends BaseActivity implements ChooseTeachAdapter.OnChooseClickListener{
    @ViewInject(R.id.chooseTeacher_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.chooseTeacher_lv)
    private ListView listView;

    /**
     * Grows with every teacher loaded; onChooseClick reads head and id from it by adapter
     * position, so it has to stay in the same order as the adapter's rows.
     */
    private List<LeaveTeachEntity.DataBean.TeachersBean> teacherList = new ArrayList<>();
    private ChooseTeachAdapter adapter;
    /**
     * Hold the head image and id of the most recently chosen teacher; they are written only in
     * onChooseClick.
     */
    private String imageUrl = "";
    private String teachId = "";

    /**
     * Selection state handed back to the caller: map holds position to head image and pMap holds
     * position to teacher id. It is created in initData, so onClick and onChooseClick rely on
     * initData having run first.
     */
    private SelectTeacherParcelable selectParcelable;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_Back:
                onBackPressed();
                break;
            case R.id.title_Right:
                showToast("完成");
                // Zero selections shows a prompt, one to five are accepted and six or more are
                // rejected; for example five picks pass because 5 < 6.
                if (selectParcelable.map.size()>0){
                    if (selectParcelable.map.size()<6){
                        Intent intent = new Intent(ChooseTeacherActivity.this, LeaveActivity.class);
                        String pro = "";
                        String id = "";
                        // pro and id join the map values, each new value in front of the previous
                        // ones, and are used only for logging; the selection itself travels in the
                        // parcelable.
                        for (Map.Entry<Integer, String> entry : selectParcelable.map.entrySet()) {
                            pro = entry.getValue() + pro;
                        }
                        for (Map.Entry<Integer, String> entry : selectParcelable.pMap.entrySet()) {
                            id = entry.getValue() + id;
                        }
                        Log.e("选择教室--", pro);
                        Log.e("选择教师--", id);
                        // The whole parcelable goes back under the "Projects" extra, so the caller
                        // reads both maps from it.
                        intent.putExtra("Projects", selectParcelable);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        Toast.makeText(ChooseTeacherActivity.this, "教师最多选5个！", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ChooseTeacherActivity.this, "请选择教师", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void initView() {
        titleBar.setBack(this);
        titleBar.setRightClicked("完成", this);
        titleBar.setTitle("选择老师");
    }

    @Override
    public void initData() {
        selectParcelable = new SelectTeacherParcelable();
        selectParcelable.map = new HashMap<>();
        adapter = new ChooseTeachAdapter(ChooseTeacherActivity.this);
        listView.setAdapter(adapter);
        adapter.setOnChooseClickListener(this);
        getTeachInfo();
    }

    private void getTeachInfo() {
        String id = SPManager.getString(this, "userId", "");
        // When no userId is stored the request is skipped entirely and the list stays empty.
        if (!id.equals("")) {
            HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    Log.e("教室---", String.valueOf(result));
                    // A null result is treated as a network failure; a parsed response whose
                    // result is not 200 is dropped without any message.
                    if (result != null) {
                     LeaveTeachEntity teacher = GsonUtils.jsonToBean(result, LeaveTeachEntity.class);
                        if (teacher != null && teacher.getResult() == 200) {
                            // addAll appends, so a second call to getTeachInfo would add the same
                            // teachers again.
                            teacherList.addAll(teacher.getData().getTeachers());
                            Log.e("sdasdasd", teacherList.size() + "数量");
                            adapter.updateRes(teacherList);
                        }
                    } else {
                        showToast("请检查网络");
                    }
                }
            });

            String url = "https://server.example/zhyun_app/app/getLeaveTeacherList.html";
            Map<String, String> map = new HashMap<>();
            map.put("token", SPManager.getString(this, "token", ""));
            map.put("userId", id);
            // An exception from postRequest is only printed and shows nothing to the user.
            try {
                httpClientUtil.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChooseClick(int position) {
        // The row's current chosen flag picks the branch: a chosen row is deselected by removing
        // its position from the maps, an unchosen row is added.
        if (((LeaveTeachEntity.DataBean.TeachersBean) adapter.getItem(position)).isChoose()) {
            Iterator<Integer> iterator = selectParcelable.map.keySet().iterator();
            Iterator<Integer> pIterator = selectParcelable.pMap.keySet().iterator();
            while (iterator.hasNext()) {
                int key = iterator.next();
                if (position == key) {
                    iterator.remove();
                    selectParcelable.map.remove(key);
                }
            }
            while(pIterator.hasNext()){
                int keys = pIterator.next();
                if (position == keys) {
                    pIterator.remove();
                    selectParcelable.map.remove(keys);
                }
            }
            ((LeaveTeachEntity.DataBean.TeachersBean) adapter.getItem(position)).setChoose(false);
        } else {
            // For example, tapping position 2 stores the head of teacherList entry 2 under key 2
            // in map and its id under key 2 in pMap.
            imageUrl = teacherList.get(position).getHead();
            teachId = teacherList.get(position).getId();
            selectParcelable.map.put(position, imageUrl);
            selectParcelable.pMap.put(position, teachId);
            Log.e("----", imageUrl+"---"+teachId);
            ((LeaveTeachEntity.DataBean.TeachersBean) adapter.getItem(position)).setChoose(true);
        }
        // Redraws the rows so the flipped chosen flag becomes visible.
        adapter.notifyDataSetChanged();
    }
}
