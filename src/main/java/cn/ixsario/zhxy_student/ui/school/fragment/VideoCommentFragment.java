/*
 * Shows the comments of one video and lets the user post a new one. initData reads the video id,
 * token and nickname from SPManager, attaches the adapter and loads the comment list; the send
 * button posts the edit-box text with those values. Every non-null response to a post triggers
 * getCommentList again, and a successful list response clears data, refills it and passes it to
 * the adapter.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.school.adapter.VideoCommentAdapter;
import cn.ixsario.zhxy_student.ui.school.model.VideoCommentEntity;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCommentFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.videocomment_lv) private ListView lv;
	@ViewInject(R.id.videocomment_ed) private EditText ed;
	@ViewInject(R.id.videocomment_send) private ImageView send;
	private VideoCommentAdapter adapter;
	
	/**
	 * Text taken from the edit box in onClick; sendComment reads this field, so it must be set
	 * before the call.
	 */
	private String comment="";
	/**
	 * Shared row list, cleared and refilled on each successful fetch and handed to the adapter.
	 */
	private List<VideoCommentEntity.DataBean.CommentsBean> data=new ArrayList<>();
	private String videoId,token,nickName;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.videocomment_item, null);
		ViewUtils.inject(this, view);
		
		// Only the send button is wired, and its id selects the first case of onClick.
		send.setOnClickListener(this);
		
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Missing keys give null, which is then put into the request maps as is.
		videoId=SPManager.getString(getActivity(), "VideoId", null);
		token=SPManager.getString(getActivity(), "token", null);
		nickName=SPManager.getString(getActivity(), "nickname", null);
		// The adapter gets only a row layout; rows arrive later through updateRes.
		adapter=new VideoCommentAdapter(getActivity(), R.layout.videocomment_lv);
		lv.setAdapter(adapter);
		
		//获取评论列表
		getCommentList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videocomment_send://发送
			comment=ed.getText().toString();
			// Only an exactly empty string is skipped; for example "  " is still sent.
			if(!comment.equals("")){
				//发布评论
				sendComment();
				// The box is cleared right after the request is started, without waiting for its
				// result.
				ed.setText("");
			}	
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 发布评论
	 */
	public void sendComment(){
		HttpClientUtil util=new HttpClientUtil(new OnGetResponseData() {
			
			@Override
			public void OnGetData(String result) {
				if(result!=null){
					Log.e("发布评论--", result);
					
					//重新获取列表
					getCommentList();

					// getCommentList has already been called by this point, so the list reloads
					// even when the post returns a code other than 200.
					VideoCommentEntity item=GsonUtils.jsonToBean(result, VideoCommentEntity.class);
					if(item!=null){
						// A parsed code other than 200 shows the busy toast; a body that does not
						// parse shows nothing.
						if(item.getResult()!=200){//请求失败
							showToast("服务器繁忙，请稍后再试！");
						}
					}
				}else{
					// A null result is treated as no network response.
					showToast("网络无响应");
				}
			}
		});
		
		try {
			String url="https://app.campus.example/zhyun_app/app/addComment.html";
			HashMap<String,String> map=new HashMap<>();
			//token nick videoId content
			map.put("token", token);
			map.put("nick", nickName);
			map.put("videoId", videoId);
			map.put("content", comment);
			
			util.postRequest(url, map);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取评论列表
	 */
	public void getCommentList(){
		HttpClientUtil util=new HttpClientUtil(new OnGetResponseData() {
			
			@Override
			public void OnGetData(String result) {
				if(result!=null){
					Log.e("获取评论列表--", result);
					
					VideoCommentEntity item=GsonUtils.jsonToBean(result, VideoCommentEntity.class);
					if(item!=null){
						if(item.getResult()==200){
							// Clearing first keeps repeated fetches from duplicating rows.
							data.clear();
							for (int i = 0; i < item.getData().getComments().size(); i++) {
								data.add(item.getData().getComments().get(i));
							}
							
							adapter.updateRes(data);
						}else{
							// Any code other than 200 leaves the current rows unchanged.
							showToast("服务器繁忙，请稍后再试！");
						}
					}	
				}else{
					showToast("网络无响应");
				}
			}
		});
		
		try {
			String url="https://app.campus.example/zhyun_app/app/getVideoComments.html";
			HashMap<String,String> map=new HashMap<>();
			//token videoId
			map.put("token", token);
			// The list request sends only token and videoId.
			map.put("videoId", videoId);
			
			util.postRequest(url, map);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
