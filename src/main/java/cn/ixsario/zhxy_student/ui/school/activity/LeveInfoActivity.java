/*
 * Shows the details of one leave request and lets the viewer approve or reject it with a written
 * handling opinion. initView reads the leave id and applicant name from the launching Intent, and
 * getleveInfo then posts that id to load the type, dates, day count and reason, so the id must be
 * read before initData runs. Either button first checks that an opinion was typed, then
 * submitApproval posts it with a 1 (agree) or 2 (reject) flag and closes the screen when the
 * server answers with result 200.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseJson;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.model.LeveInfoJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_leveinfo)
public class LeveInfoActivity extends BaseActivity{


	@ViewInject(R.id.leve_lx)
	private TextView leve_lx;
	@ViewInject(R.id.leve_starttime)
	private TextView leve_starttime;
	@ViewInject(R.id.leve_endtime)
	private TextView leve_endtime;
	@ViewInject(R.id.leve_why)
	private TextView leve_why;
	@ViewInject(R.id.leve_daynum)
	private TextView leve_daynum;
	/**
	 * Handling opinion typed by the viewer; it must be non-empty before either button sends
	 * anything.
	 */
	@ViewInject(R.id.chuli)
	private EditText  chuli;
	
	@ViewInject(R.id.btn_agree)
	private Button btn_agree;
	@ViewInject(R.id.btn_no)
	private Button btn_no;
	@ViewInject(R.id.leve_name)
	private TextView leve_name;
	@ViewInject(R.id.ll_leveInfo)//返回
	private LinearLayout ll_leveInfo;
	/**
	 * Leave id from the "leaveId" extra, sent with both the detail and the approval request; null
	 * if the extra is absent.
	 */
	private String id;
	private String leveName;

	@Override
	public void onClick(View v) {
		// The three views dispatched here all register this activity as their click listener in
		// initView.
		switch (v.getId()) {

		case R.id.ll_leveInfo:
			onBackPressed();
			break;
			
		case R.id.btn_agree:
			// Approve sends isAgree 1 only when an opinion is present; otherwise a prompt toast is
			// shown and nothing is sent.
			if(hasAdvice()){
				submitApproval(1);
			}else {
				showToast("请输入你的处理意见");
			}
			
			break;
			
		case R.id.btn_no:
			// Reject follows the same check but sends isAgree 2.
			if(hasAdvice()){
				submitApproval(2);
			}else {
				showToast("请输入你的处理意见");
			
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * TextUtils.isEmpty checks only null or zero length, so an opinion made only of spaces counts
	 * as present.
	 */
	private boolean hasAdvice(){
		if(!TextUtils.isEmpty(chuli.getText().toString())){
		return true;}
		return false;
	}
	
	@Override
	public void initView() {
		ll_leveInfo.setOnClickListener(this);
		id =  getIntent().getStringExtra("leaveId");
		leveName= getIntent().getStringExtra("leveName");
		// A null or empty name falls back to a fixed placeholder label.
		if(!TextUtils.isEmpty(leveName)){
			leve_name.setText(leveName);
		}else {
			leve_name.setText("请假人");
		}
		System.out.println("sm:::"+id);
		btn_agree.setOnClickListener(this);
		btn_no.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getleveInfo();
	}

	
	
	/**
	 * isAgree is 1 or 2 as chosen in onClick. A null response is ignored without a message,
	 * unparsable JSON gives a service error toast, result 200 toasts and finishes, and any other
	 * result shows the server's msg text.
	 */
	private void submitApproval(final int isAgree){
		HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
			
			@Override
			public void OnGetData(String result) {
				System.out.println("shang"+result);
				if(result!=null){
					BaseJson baseJson=GsonUtils.jsonToBean(result, BaseJson.class);
					if(baseJson==null){
						showToast("服务异常");
					}else if(baseJson.result==200){
						showToast("成功");
						finish();
					}else {
						showToast(baseJson.msg);
					}
				}
			}
		});
			Map<String, String> datas=new HashMap<String, String>();
			// The token comes from saved preferences, defaulting to an empty string when none is
			// stored.
			datas.put("token", SPManager.getString(this, "token", ""));
			datas.put("leaveId", id);
			datas.put("isAgree", isAgree+"");
			datas.put("advice", chuli.getText().toString());
		// A failure to send is only printed; the user sees no message.
		try {
			httpClientUtil.postRequest("https://app.example/zhyun_app/app/teacherDelLeave.html", datas);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	
	/**
	 * Loads the leave details into the views; a null response gives a network toast, while a parse
	 * failure or a result other than 200 gives a service error toast.
	 */
	private void getleveInfo(){
		HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
			
			@Override
			public void OnGetData(String result) {
				System.out.println("xqqq:"+result);
				if(result!=null){
					LeveInfoJson leveInfoJson = GsonUtils.jsonToBean(result, LeveInfoJson.class);
					if(leveInfoJson!=null&&leveInfoJson.getResult()==200){
						// Type codes 1 to 9 each map to a fixed label; any other code leaves the
						// type view as the layout set it.
						if(leveInfoJson.getData().getLeave().getType()==1){
							leve_lx.setText("事假");
						}else if (leveInfoJson.getData().getLeave().getType()==2) {
							leve_lx.setText("病假");
						}else if (leveInfoJson.getData().getLeave().getType()==3) {
							leve_lx.setText("年假");
						}else if (leveInfoJson.getData().getLeave().getType()==4) {
							leve_lx.setText("调休");
						}else if (leveInfoJson.getData().getLeave().getType()==5) {
							leve_lx.setText("婚假");
						}else if (leveInfoJson.getData().getLeave().getType()==6) {
							leve_lx.setText("产假");
						}else if (leveInfoJson.getData().getLeave().getType()==7) {
							leve_lx.setText("陪产假");
						}else if (leveInfoJson.getData().getLeave().getType()==8) {
							leve_lx.setText("路途假");
						}else if (leveInfoJson.getData().getLeave().getType()==9) {
							leve_lx.setText("其他");
						}
						
						// Each field is overwritten only when the server value is non-empty, so
						// missing values keep the layout's default text.
						if(!TextUtils.isEmpty(leveInfoJson.getData().getLeave().getStartTime())){
							leve_starttime.setText(leveInfoJson.getData().getLeave().getStartTime());
						}
						if(!TextUtils.isEmpty(leveInfoJson.getData().getLeave().getEndTime())){
						leve_endtime.setText(leveInfoJson.getData().getLeave().getEndTime());
						}
						if(!TextUtils.isEmpty(leveInfoJson.getData().getLeave().getDay())){
						leve_daynum.setText(leveInfoJson.getData().getLeave().getDay());
						}
						if(!TextUtils.isEmpty(leveInfoJson.getData().getLeave().getReason())){
						leve_why.setText(leveInfoJson.getData().getLeave().getReason());
						}
						
					}else {
						showToast("服务异常");
					}
					
				}else {
					showToast("请检查网络");
				}
			}
		});
		Map<String, String> datas=new HashMap<String, String>();
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("leaveId", id);
		try {
			httpClientUtil.postRequest("https://app.example/zhyun_app/app/teacherGetLeaveDetail.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	
}
