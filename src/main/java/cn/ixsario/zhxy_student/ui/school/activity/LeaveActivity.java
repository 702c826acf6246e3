/*
 * Builds a leave-request form and posts it to the school server. Type, begin and end time are
 * picked through a popup and a date-time dialog, and the days view is filled by the end-time
 * picker. Tapping the add image opens a teacher chooser; onActivityResult turns its result into
 * avatars in `contain` and into the comma-joined `teachId`. Tapping an avatar removes that teacher
 * again. submitLeave checks the fields, maps the type label to a number and sends everything with
 * the stored userId and token, closing the screen once the server returns 200.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseJson;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.model.SelectTeacherParcelable;
import cn.ixsario.zhxy_student.util.DateTimePickDialogUtil;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.LeaveTypePopupWindow;
import cn.ixsario.zhxy_student.util.StartActivityUtils;
import cn.ixsario.zhxy_student.view.CircleImageView;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请假申请界面
 */
@ContentView(R.layout.activity_leave)
public class LeaveActivity extends BaseActivity {
    @ViewInject(R.id.newleave_contain)
    private LinearLayout contain;
    @ViewInject(R.id.horizontalScrollView)
    private HorizontalScrollView horizontalScrollView;
    @ViewInject(R.id.leave_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.leave_item)
    private RelativeLayout leaveItem;
    @ViewInject(R.id.leave_type)
    private TextView type;
    @ViewInject(R.id.leave_beginTime)
    private TextView beginTime;
    @ViewInject(R.id.leave_endTime)
    private TextView endTime;
    @ViewInject(R.id.leave_days)
    private TextView days;
    @ViewInject(R.id.leave_content)
    private EditText content;
    @ViewInject(R.id.leave_submit)
    private Button submit;
    @ViewInject(R.id.leave_isHite)
    private LinearLayout hiteView;
    private DateTimePickDialogUtil dateTimePickDialog;//动态选取时间
    private LeaveTypePopupWindow popupWindow;
    /**
     * Avatar and add-image width in pixels, one sixth of the display width, set in initData before
     * any avatar is built.
     */
    private int width;
    /**
     * Comma-separated ids of the chosen teachers, sent as "ids". It stays empty until a selection
     * returns, and is rebuilt after each selection and each avatar removal.
     */
    private String teachId = "";
    /**
     * Filled from the latest chooser result; entry i here is paired with entry i of idList when
     * avatars are built.
     */
    List<String> imageList = new ArrayList<>();
    List<String> idList = new ArrayList<>();
    /**
     * Persists between submits, so a type label matching none of the known labels keeps the
     * previous number rather than resetting to 9.
     */
    int typeNum = 9;//默认为其他

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Back:
                onBackPressed();
                break;
            case R.id.leave_type:
                // The popup was given the `type` view in initView; submitLeave later reads that
                // view's text to choose typeNum.
                popupWindow.showAtLocation(leaveItem, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.leave_beginTime:
                dateTimePickDialog.beginTimePickDialog(beginTime);
                break;
            case R.id.leave_endTime:
                // The end picker is also handed the `days` view, whose text submitLeave requires
                // to differ from "0".
                if (!beginTime.getText().toString().equals("")) {
                    dateTimePickDialog.endTimePickDialog(endTime, days);
                } else {
                    showToast("请先选择开始时间");
                }
                break;
            case R.id.leave_submit:
                submitLeave();
                break;
            case R.id.title_rights:
                StartActivityUtils.jump(this, LeaveListActivity.class, false);
                break;
        }
    }

    @Override
    public void initView() {
        // onClick uses both the picker and the popup without null checks, so they are built here
        // before the click listeners below are set.
        dateTimePickDialog = new DateTimePickDialogUtil(LeaveActivity.this, refFormatNowDate(), endTime, days);
        hiteView.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        popupWindow = new LeaveTypePopupWindow(LeaveActivity.this, type);
        titleBar.setTitle("请假");
        titleBar.setBack(LeaveActivity.this);
        submit.setOnClickListener(this);
        // The right-hand title button reaches onClick as title_rights and opens the leave record
        // list.
        titleBar.setRightsClicked(R.drawable.jilu, "记录", this);
        type.setOnClickListener(this);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void initData() {
        //添加一张默认的添加图片
        WindowManager wm = this.getWindowManager();
        // For example, a 1080-pixel-wide display gives 180-pixel-wide slots.
        width = wm.getDefaultDisplay().getWidth() / 6;
        ImageView ivs = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        ivs.setLayoutParams(params);
        ivs.setPaddingRelative(10, 10, 10, 10);
        ivs.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivs.setImageResource(R.drawable.add_pic);
        // Inserted into the empty container; avatars later inserted at index 0 push this image to
        // the end, which onActivityResult relies on.
        contain.addView(ivs, 0);
        ivs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaveActivity.this, ChooseTeacherActivity.class);
                // Request code 96 is the only one handled in onActivityResult.
                startActivityForResult(intent, 96);
            }
        });
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the previous selection, views and teachId untouched.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 96:
                    imageList.clear();
                    idList.clear();
                    // Removes every child except the last, which is the add image; with only the
                    // add image present the count is 0 and nothing is removed.
                    contain.removeViews(0, contain.getChildCount() - 1);//去掉上次选的头像，留下添加图片
                    SelectTeacherParcelable projects = data.getParcelableExtra("Projects");
                    String id = "";
                    // `map` supplies image URLs and `pMap` supplies teacher ids, both keyed by
                    // Integer.
                    HashMap<Integer, String> map = projects.map;
                    HashMap<Integer, String> pMap = projects.pMap;
                    Iterator<Map.Entry<Integer,String>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer,String> entry = iterator.next();
                        imageList.add(entry.getValue());
                    }
                    Iterator<Map.Entry<Integer,String>> idIterator = pMap.entrySet().iterator();
                    while (idIterator.hasNext()) {
                        Map.Entry<Integer,String> entry = idIterator.next();
                        idList.add(entry.getValue());
                    }
                    // Pairs URL i with id i, so pMap must yield at least as many entries as map
                    // and in the matching order.
                    for (int i = 0; i < imageList.size(); i++) {
                        final CircleImageView iv = new CircleImageView(this);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        iv.setLayoutParams(params);
                        iv.setPaddingRelative(10, 10, 10, 10);
                        final String teacherId = idList.get(i);
                        ImageLoader.getInstance().displayImage(imageList.get(i), iv, MyApplication.options);
                        // Each avatar goes in at index 0, so the last list entry appears first and
                        // the add image stays last.
                        contain.addView(iv, 0);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                contain.removeView(iv);
                                // Removes the first equal id string; imageList is not changed, and
                                // teachId is rejoined in idList order.
                                idList.remove(teacherId);
                                teachId = TextUtils.join(",", idList);
                            }
                        });
                    }
                    // Prepending reverses the order, matching the on-screen avatar order: [a,b,c]
                    // gives "a,", then "b,a,", then "c,b,a,".
                    for (int i = 0; i < idList.size(); i++) {
                        id = idList.get(i) + "," + id;
                    }
                    // "c,b,a," becomes "c,b,a"; an empty selection gives "".
                    teachId = id.isEmpty() ? "" : id.substring(0, id.length() - 1);//去掉最后一个逗号
                    break;

            }
        }
    }


    /**
     * 提交请假信息
     */
    private void submitLeave() {
        // Without a stored userId the method returns with no toast and no request.
        String id = SPManager.getString(LeaveActivity.this, "userId", "");//$NON-NLS-1$
        if (!id.equals("")) {
            // Both times, the reason text and a non-"0" day count are required; the type and the
            // teachers are not checked.
            if (!endTime.getText().toString().equals("") && !beginTime.getText().toString().equals("") && !days.getText()
                    .toString().equals("0") && !content.getText().toString().equals("")) {
                HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
                    @Override
                    public void OnGetData(String result) {
                        Log.e("教室---", String.valueOf(result));
                        // A response that cannot be parsed is reported as a network problem;
                        // result 200 closes the screen, and any other result shows the server's
                        // msg.
                        BaseJson baseJson = GsonUtils.jsonToBean(result, BaseJson.class);
                        if (baseJson != null && baseJson.result == 200) {
                            showToast("申请成功");
                            onBackPressed();
                        } else if (baseJson != null) {
                            showToast(baseJson.msg);
                        } else {
                            showToast("请检查网络");
                        }
                    }
                });
                String url = "https://app.school.example/zhyun_app/app/parentPublishLeave.html";
                Map<String, String> map = new HashMap<>();
                map.put("token", SPManager.getString(LeaveActivity.this, "token", ""));//$NON-NLS-1$
                // The type label's text selects the numeric code 1 to 9 sent as "type".
                if (type.getText().toString().equals("事假")) {
                    typeNum = 1;
                } else if (type.getText().toString().equals("病假")) {
                    typeNum = 2;
                } else if (type.getText().toString().equals("年假")) {
                    typeNum = 3;
                } else if (type.getText().toString().equals("调休")) {
                    typeNum = 4;
                } else if (type.getText().toString().equals("婚假")) {
                    typeNum = 5;
                } else if (type.getText().toString().equals("产假")) {
                    typeNum = 6;
                } else if (type.getText().toString().equals("陪产假")) {
                    typeNum = 7;
                } else if (type.getText().toString().equals("路途假")) {
                    typeNum = 8;
                } else if (type.getText().toString().equals("其他")) {
                    typeNum = 9;
                }
                map.put("userId", id);
                map.put("type", typeNum + "");
                map.put("reason", content.getText().toString());
                // May be an empty string when no teacher has been chosen.
                map.put("ids", teachId);
                map.put("day", days.getText().toString());
                map.put("startTime", beginTime.getText().toString());
                map.put("endTime", endTime.getText().toString());
                try {
                    // A failure to send is only printed; the user sees no toast.
                    httpClientUtil.postRequest(url, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                showToast("请输入完整请假信息");
            }
        }
    }

    /**
     * 获取系统时间并转化为String
     */
    public String refFormatNowDate() {
        Date nowTime = new Date(System.currentTimeMillis());
        // Formats the current time in the default locale and time zone as year, month, day and
        // 24-hour hour:minute, the text given to the picker as its start value.
        SimpleDateFormat sdFormatter = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        return sdFormatter.format(nowTime);
    }

}
