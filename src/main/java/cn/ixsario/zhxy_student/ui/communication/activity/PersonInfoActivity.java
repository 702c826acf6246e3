/*
 * Shows another user's profile and lets the viewer open that user's album, posts or a chat.
 * initData takes the user id from the launching Intent, and getUserInfo posts it with the saved
 * token to the contact-info endpoint. The callback parses the reply into UserInfoJson and fills
 * the text views, gender icon and avatar. The reply also sets userId, which the album and dynamics
 * rows pass on, while bcid, fixed before the request, is the id used to start the chat. The
 * activity is the click listener for the send button, the back row and both navigation rows.
 */
package cn.ixsario.zhxy_student.ui.communication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.MyalbumActivity;
import cn.ixsario.zhxy_student.ui.activity.TaDynamicActivity;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.model.UserInfoJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.alibaba.mobileim.gingko.presenter.contact.IMProfileCacheUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_myinfo)
public class PersonInfoActivity extends BaseActivity {

    @ViewInject(R.id.btn_changeinfo)
    private Button btn_changeinfo;
    @ViewInject(R.id.ll_myinfoback1)
    private LinearLayout ll_myinfoback; //返回

    //头像，名字，年龄，性别，部门，职务，签名，动态，相册等。
    @ViewInject(R.id.rl_myalbum)
    private RelativeLayout rl_myalbum; //我的相册(显示)
    @ViewInject(R.id.rl_mydynamics)
    private RelativeLayout rl_mydynamics; //我的动态(显示)

    @ViewInject(R.id.tv_myalbum)
    private TextView tv_myalbum;
    @ViewInject(R.id.tv_mydynamics)
    private TextView tv_mydynamics;

    @ViewInject(R.id.tv_myinfotitle1)
    private TextView title; //标题

    @ViewInject(R.id.tv_age)
    private TextView tv_age; //年龄
    @ViewInject(R.id.tv_name)
    private TextView tv_name; //姓名
    @ViewInject(R.id.tv_department)
    private TextView tv_department; //部门
    @ViewInject(R.id.tv_teacherleve)
    private TextView tv_teacherleve; //职务
    @ViewInject(R.id.tv_signature)
    private TextView tv_signature; //签名
    @ViewInject(R.id.tv_localarea)
    private TextView tv_localarea; //居住地
    @ViewInject(R.id.myinfo_phoneNum)
    private TextView tv_phone; //电话号

    @ViewInject(R.id.myinfo_userName)
    private TextView tv_nick; //昵称

    @ViewInject(R.id.myinfo_icon)
    private ImageView myinfo_icon; //头像
    @ViewInject(R.id.myinfo_iconnan)
    private ImageView myinfo_iconnan;
    @ViewInject(R.id.myinfo_iconnv)
    private ImageView myinfo_iconnv; //性别图标

    /**
     * Raw value of the lowercase "bcId" extra; it is copied into bcid only when non-empty.
     */
    private String bcId;

    @ViewInject(R.id.rl_department)
    private RelativeLayout rl_department;
    @ViewInject(R.id.rl_teacherleve)
    private RelativeLayout rl_teacherleve;
    /**
     * Id the profile was requested for, and also the chat partner id; it starts empty so the send
     * button does nothing until an id arrives.
     */
    private String bcid="";

    /**
     * Filled from the server reply; until the reply comes, or if it lacks a user id, the album and
     * dynamics screens receive an empty string.
     */
    private String userId = "";

    @Override
    public void initView() {
        // The layout's change-info button is relabelled to send a message, and its click opens the
        // chat in onClick.
        btn_changeinfo.setText("发送消息");
        btn_changeinfo.setOnClickListener(this);
        ll_myinfoback.setOnClickListener(this);
        rl_myalbum.setOnClickListener(this);
        rl_mydynamics.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("个人资料");
        Intent intent = getIntent();
        bcId = intent.getStringExtra("bcId");
        String P2P = intent.getStringExtra("P2P");
        System.out.println("------" + bcId + P2P);
        // Lowercase "bcId" is used only when non-empty, while the capitalised "BcId" extra below
        // is used whenever present, even if empty, and then overrides bcid; with both extras set,
        // two requests go out and the later id is kept for the chat.
        if(!TextUtils.isEmpty(bcId)){
            bcid = bcId;
            getUserInfo( bcId);

        }
        if(intent.getStringExtra("BcId")!=null){
            bcid=intent.getStringExtra("BcId");

            getUserInfo( bcid);

        }


    }

    /**
     * The parameter shadows the bcid field and is the value that gets sent; results reach the
     * screen through the callback, not through a return value.
     */
    private void getUserInfo(String bcid) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(final String json) {
                System.out.println("个人信息：" + json);
                // A null reply is reported as a network problem, while a reply that parses to null
                // or has no data object is reported as a server error.
                if (json != null) {
                    UserInfoJson userinfo = GsonUtils.jsonToBean(json, UserInfoJson.class);
                    if(userinfo!=null && userinfo.getData()!=null) {

                        // Each field is written only when non-empty, so blank server values leave
                        // the layout's default text in place.
                        if (!TextUtils.isEmpty(userinfo.getData().getUserId())) {
                            userId = userinfo.getData().getUserId();
                        }
                        if (!TextUtils.isEmpty(userinfo.getData().getName())) {
                            tv_name.setText(userinfo.getData().getName());
                        }
                        if (!TextUtils.isEmpty(userinfo.getData().getAge())) {
                            tv_age.setText(userinfo.getData().getAge());
                        }
                        if (!TextUtils.isEmpty(userinfo.getData().getSignature())) {
                            tv_signature.setText(userinfo.getData().getSignature());
                        }
                        if (!TextUtils.isEmpty(userinfo.getData().getAddress())) {
                            tv_localarea.setText(userinfo.getData().getAddress());
                        }
                        if (!TextUtils.isEmpty(userinfo.getData().getPhone())) {
                            tv_phone.setText(userinfo.getData().getPhone());
                        }
                        if (!TextUtils.isEmpty(userinfo.getData().getNick())) {
                            tv_nick.setText(userinfo.getData().getNick());
                        }

                        // Only the string "1" picks the male icon and the "his" labels; any other
                        // value, including null or empty, shows the female icon and the "her"
                        // labels.
                        if ("1".equals(userinfo.getData().getSex())) {
                            myinfo_iconnv.setImageResource(R.drawable.icon_nan);
                            tv_mydynamics.setText("他的动态");
                            tv_myalbum.setText("他的相册");
                        } else {
                            myinfo_iconnv.setImageResource(R.drawable.icon_nv);
                            tv_mydynamics.setText("她的动态");
                            tv_myalbum.setText("她的相册");
                        }

                        // The avatar loads asynchronously through the shared ImageLoader with the
                        // app-wide display options; with no head URL, the layout's default image
                        // stays.
                        if (!TextUtils.isEmpty(userinfo.getData().getHead())) {
                            ImageLoader.getInstance().displayImage(userinfo.getData().getHead(), myinfo_icon, MyApplication.options);
                        }
                    }else{
                        showToast("服务器异常");
                    }
                } else {
                    showToast("查看网络");
                }
            }

        });


        Map<String, String> datas = new HashMap<String, String>();
        // The stored login token goes with the request, or an empty string if none has been saved.
        datas.put("token", SPManager.getString(this, "token", ""));

        datas.put("bcId", bcid);

        // A failure to send is only printed and no toast is shown, so the screen keeps its default
        // text.
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/getContactInfo.html", datas);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_myalbum:
                Intent intent = new Intent(PersonInfoActivity.this, MyalbumActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.rl_mydynamics:
                Intent dynamicsIntent = new Intent(PersonInfoActivity.this, TaDynamicActivity.class);
                dynamicsIntent.putExtra("userId", userId);
                startActivity(dynamicsIntent);
                break;
            case R.id.btn_changeinfo:
                // The chat opens only once some id is set; the IM SDK's cached profiles are
                // cleared first, then the IM kit builds the chat Intent for bcid.
                if (!bcid.equals("")) {
                    IMProfileCacheUtil.getsInstance().clearAllCache();
                    Intent chattingIntent = MyApplication.mIMKit.getChattingActivityIntent(bcid, "YOUR_IM_APP_KEY");
                    startActivity(chattingIntent);
                }
                break;
            case R.id.ll_myinfoback1:
                onBackPressed();
                break;
        }
    }

    /**
     * The back row calls this too, so both paths finish the activity and play the slide-right
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
