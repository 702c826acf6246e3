/*
 * Shows details of one video: subject, uploader, job title, online count, duration, last update
 * time, description and an icon loaded from a URL. setView only caches the values in fields for
 * initData to copy into the views, while setViews writes straight to the bound views; both apply
 * the same formatting, so a display change belongs in both.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.util.MD5Utils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoDetailFragment extends BaseFragment {

	/**
	 * Filled by ViewUtils.inject in initView and null before that, so nothing may touch these
	 * earlier.
	 */
	@ViewInject(R.id.videoDetail_icon) private ImageView icon;
	@ViewInject(R.id.videoDetail_subject) private TextView subject;
	@ViewInject(R.id.videoDetail_name) private TextView name;
	@ViewInject(R.id.videoDetail_post) private TextView post;
	@ViewInject(R.id.videoDetail_content) private TextView content;
	@ViewInject(R.id.videoDetail_onLineNum) private TextView onLineNum;
	@ViewInject(R.id.videoDetail_time) private TextView time;
	@ViewInject(R.id.videoDetail_date) private TextView date;
	
	/**
	 * Cached by setView; the empty defaults give blank text and a zero count if setView was never
	 * called.
	 */
	private String title="",Uploader="",JobTitle="",BroadcastNum="",
			VideoTime="",Updatime="",contents="",head="";
	
	/**
	 * Nothing in this class changes it, so the branch in initData always runs.
	 */
	private String tag="1";
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View layoutView = inflater.inflate(R.layout.videodetail_item,
				null);
		ViewUtils.inject(this,layoutView);
		return layoutView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if(tag.equals("1")){
			subject.setText(title);
			name.setText(Uploader);
			post.setText(JobTitle);
			// An empty count shows 0; for example "35" yields 在线人数:35人.
			if(!BroadcastNum.equals(""))
				onLineNum.setText("在线人数:"+BroadcastNum+"人");
			else
				onLineNum.setText("在线人数:0人");
				
			time.setText("时长:"+VideoTime);
			
			// Updatime must parse as a long, or Long.valueOf throws NumberFormatException; an
			// empty value leaves the date view untouched.
			if(!Updatime.equals(""))
				date.setText("最后更新时间:"+MD5Utils.refFormatNowDate(Long.valueOf(Updatime)));
			
			content.setText(contents);
			
			// An empty head skips loading and keeps whatever icon the layout already shows.
			if(!head.equals(""))
				ImageLoader.getInstance().displayImage(head, icon,MyApplication.options);
		}
	}
	
	/**
	 * 第一次设置界面赋值
	 * @param subject
	 * @param Uploader
	 * @param JobTitle
	 * @param BroadcastNum
	 * @param VideoTime
	 * @param Updatime
	 * @param contents
	 * @param head
	 */
	public void setView(String subject,String Uploader,String JobTitle,String BroadcastNum,
			String VideoTime,String Updatime,String contents,String head){
		
		this.title=subject;
		this.Updatime=Updatime;
		this.Uploader=Uploader;
		this.JobTitle=JobTitle;
		this.BroadcastNum=BroadcastNum;
		this.VideoTime=VideoTime;
		this.contents=contents;
		this.head=head;
		
	}
	/**
	 * Needs initView to have run first, and every argument must be non-null, since equals is
	 * called on BroadcastNum, Updatime and head.
	 */
	public void setViews(String subject,String Uploader,String JobTitle,String BroadcastNum,
			String VideoTime,String Updatime,String contents,String head){

		this.subject.setText(subject);
		name.setText(Uploader);
		post.setText(JobTitle);
		if(!BroadcastNum.equals(""))
			onLineNum.setText("在线人数:"+BroadcastNum+"人");
		else
			onLineNum.setText("在线人数:0人");
			
		time.setText("时长:"+VideoTime);
		
		if(!Updatime.equals(""))
			date.setText("最后更新时间:"+MD5Utils.refFormatNowDate(Long.valueOf(Updatime)));
		
		content.setText(contents);
		
		if(!head.equals(""))
			ImageLoader.getInstance().displayImage(head, icon,MyApplication.options);
	}

}
