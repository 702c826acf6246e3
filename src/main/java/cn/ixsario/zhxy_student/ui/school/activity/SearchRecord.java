/*
 * Shows one leave request's details as read-only, reusing the leave-form layout. initData takes
 * the leave id and approval state from the Intent, and getData posts the id with the stored token.
 * The response callback fills in the dates, day count, leave type, the reason or review advice,
 * and a row of teacher avatars. For an approved or rejected request it also reveals the review
 * section, animates the result icon and plays a sound through the Handler and the SoundPool set up
 * in initView. onDestroy releases the SoundPool.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.model.LeaveListInfoEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.CircleImageView;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看请假记录详情
 */
@ContentView(R.layout.activity_leave)
public class SearchRecord extends BaseActivity {

    @ViewInject(R.id.leave_beginTime)
    private TextView beginTime;
    @ViewInject(R.id.newleave_contain)
    private LinearLayout contain;
    @ViewInject(R.id.leave_content)
    private EditText content;
    @ViewInject(R.id.leave_days)
    private TextView days;
    @ViewInject(R.id.leave_deleteTv)
    private TextView deleteTv;
    @ViewInject(R.id.leave_endTime)
    private TextView endTime;
    @ViewInject(R.id.horizontalScrollView)
    private HorizontalScrollView horizontalScrollView;
    @ViewInject(R.id.leave_isAgree)
    private ImageView isAgree;
    @ViewInject(R.id.leave_view04)
    private View line;
    @ViewInject(R.id.leave_quest)
    private TextView quest;
    @ViewInject(R.id.leave_relative05)
    private RelativeLayout relative;
    @ViewInject(R.id.leave_simple)
    private TextView simple;
    @ViewInject(R.id.leave_submit)
    private Button submit;
    @ViewInject(R.id.leave_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.leave_type)
    private TextView type;
    /**
     * An empty id means no "id" extra arrived. In that case getData sends no request.
     */
    private String id = "";//请假id
    /**
     * Approval state from the Intent, which decides which views getData fills. "0" shows only the
     * reason, "1" means approved and "2" means rejected.
     */
    private String isAgrees = "";//是否通过
    private Animation mBigAnimation = null;
    private SoundPool soundPool;
	/**
	 * Avatar width in pixels, set in initView to one sixth of the screen width.
	 */
	private int width;
	/**
	 * 审核结果的音效
	 */
    private Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both codes play the same sound: 1 is sent for approval and 2 for rejection. Each is
			// sent with zero delay, so playback runs after the response callback has returned.
			switch (msg.what) {
			case 1:
				//申请通过的音效
				playSound();
				break;
			case 2:
				playSound();
				break;
			}}
	};

	/**
	 * 放音效；还没加载完就等加载完再放
	 */
	private void playSound() {
		// SoundPool.play returns 0 when it cannot start a stream, for example when the sample has
		// not finished loading. In that case a load-complete listener plays it once loading ends.
		// The arguments are sample id 1, full left and right volume, priority 0, no loop and
		// normal rate.
		if (soundPool.play(1, 1, 1, 0, 0, 1) == 0) {
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId,
						int status) {
					soundPool.play(1, 1, 1, 0, 0, 1);
				}
			});
		}
	}
    private List<LeaveListInfoEntity.DataBean.LeaveBean> data = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
    	// Allows up to 10 streams on the system audio stream. The only sound, R.raw.dang, is
    	// loaded here so it can be ready when the response arrives.
    	soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    	soundPool.load(this, R.raw.dang, 1);
		//左上角标题改变
        titleBar.setTitle("查看记录");
        deleteTv.setText("");
        submit.setVisibility(View.GONE);
        titleBar.setBack(this);
        //显示原因标签
        simple.setVisibility(View.VISIBLE);
        //禁止键盘录入
        content.setKeyListener(null) ;    
        //禁止拥有焦点--只能被设置为false
        content.setFocusable(false); 
        
        //屏幕宽的六分之一，作为老师头像宽度
      	WindowManager wm = this.getWindowManager();
      	width = wm.getDefaultDisplay().getWidth()/6;
    }

    @Override
    public void initData() {
        // Both extras are read only when "id" is present. Otherwise id and isAgrees both stay
        // empty, so isAgrees matches none of the three states.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            isAgrees = getIntent().getStringExtra("isAgree");
        }
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
         if (!id.equals("")) {
           HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
                @SuppressLint("NewApi")
                @Override
                public void OnGetData(String result) {
                    if (result != null) {
                        Log.e("请假记录详情---", result);
                        LeaveListInfoEntity info = GsonUtils.jsonToBean(result, LeaveListInfoEntity.class);
                        // The scale animation is loaded once per response and shared by the
                        // approved and rejected branches.
                        if (info != null && info.getData() != null) {
							//加载动画，做大动画
							mBigAnimation = AnimationUtils.loadAnimation(SearchRecord.this,R.anim.scale_big);
							//状态为0时只显示请假缘由
                            if (isAgrees.equals("0")) {
                                simple.setText("请假缘由");
                                content.setText(info.getData().getLeave().getReason());
                            }else if(isAgrees.equals("1")){
								// For a reviewed request, the reason moves to quest and the
								// content box shows the reviewer's advice instead.
								relative.setVisibility(View.VISIBLE);
								line.setVisibility(View.VISIBLE);
								quest.setText(info.getData().getLeave().getReason());
								content.setText(info.getData().getLeave().getAdvice());
								isAgree.setVisibility(View.VISIBLE);	
								// setSelected(true) marks approval; the rejected branch sets false
								// on the same ImageView.
								isAgree.setSelected(true);
								isAgree.startAnimation(mBigAnimation);
								//添加音效
								handler.sendEmptyMessageDelayed(1, 0);
                            }else if(isAgrees.equals("2")){
								relative.setVisibility(View.VISIBLE);
								line.setVisibility(View.VISIBLE);
								quest.setText(info.getData().getLeave().getReason());
								content.setText(info.getData().getLeave().getAdvice());
								isAgree.setVisibility(View.VISIBLE);		
								isAgree.setSelected(false);
								isAgree.startAnimation(mBigAnimation);
								//添加音效
								handler.sendEmptyMessageDelayed(2, 0);
							}
                            // The day count and start and end times are filled for every state,
                            // including "0".
                            days.setText(info.getData().getLeave().getDay());
                            beginTime.setText(info.getData().getLeave().getStartTime());
                            endTime.setText(info.getData().getLeave().getEndTime());
                            //根据请假种类做改变
                            int types = info.getData().getLeave().getType();
                            // Type codes 1 to 9 map to leave-type labels. Any other code leaves
                            // the label as the layout set it.
                            switch (types) {
                                case 1:
                                    type.setText("事假");
                                    break;
                                case 2:
                                    type.setText("病假");
                                    break;
                                case 3:
                                    type.setText("年假");
                                    break;
                                case 4:
                                    type.setText("调休");
                                    break;
                                case 5:
                                    type.setText("婚假");
                                    break;
                                case 6:
                                    type.setText("产假");
                                    break;
                                case 7:
                                    type.setText("陪产假");
                                    break;
                                case 8:
                                    type.setText("路途假");
                                    break;
                                case 9:
                                    type.setText("其他");
                                    break;
                            }
                            // Each teacher gets a circular avatar: width pixels wide, as tall as
                            // the container and padded 10 px on every side. setPaddingRelative
                            // needs API 17, which is why the callback carries the NewApi
                            // suppression. Adding at index 0 puts each new avatar first, so the
                            // teachers appear in reverse order.
                            if (info.getData().getLeave().getTeachers() != null) {
                                for (int i = 0;i<info.getData().getLeave().getTeachers().size();i++){
                                	CircleImageView iv = new CircleImageView(SearchRecord.this);
                                    iv.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                                    iv.setPaddingRelative(10, 10, 10, 10);
                                    // The shared ImageLoader loads each head image with the
                                    // application-wide display options.
                                    ImageLoader.getInstance().displayImage(info.getData().getLeave().getTeachers().get(i).getHead(), iv, MyApplication.options);
                                    contain.addView(iv, 0);
                                }
                            }
                        } else {
                            // A response that parses to null or has no data shows a server-error
                            // toast. A null result shows the network toast.
                            showToast("服务器异常");
                        }
                    } else {
                        showToast("请检查网络");
                    }
                }
            });
            String url = "https://app.campus-portal.example/zhyun_app/app/parentGetLeaveDetail.html";//家长查看请假记录接口
            Map<String, String> map = new HashMap<>();
            // Unlike the news list, this request sends an empty string when no token is stored.
            map.put("token", SPManager.getString(this, "token", ""));
            map.put("leaveId", id);
            try {
                httpClientUtil.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
		//回收音效资源
		soundPool.release();
        // The pool's loaded sample and audio resources are freed before the activity is torn down.
        super.onDestroy();
    }
}
