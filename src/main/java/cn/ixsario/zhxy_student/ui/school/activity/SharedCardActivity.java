/*
 * Shows a confirmation card for sharing a video: the thumbnail, the title and the number of
 * recipients from the intent. Confirming builds a ShareVideo from the stored VideoId, the title
 * and the picture, and passes it with the recipient bcId list to the static listener on
 * ChattingOperationCustomSample. Cancelling, or tapping the card, goes back instead.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.albc.ChattingOperationCustomSample;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.model.ShareVideo;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 分享视频
 */
@ContentView(R.layout.layout_sharedcard)
public class SharedCardActivity extends BaseActivity {
	@ViewInject(R.id.sharedCard_canal)
	private TextView cannal;
	@ViewInject(R.id.sharedCard_sure)
	private TextView sure;
	@ViewInject(R.id.sharedCard_title)
	private TextView title;
	@ViewInject(R.id.sharedCard_content)
	private TextView content;
	@ViewInject(R.id.sharedCard_iv)
	private ImageView iv;
	@ViewInject(R.id.sharedCard_item)
	private LinearLayout item;
	@ViewInject(R.id.sharedCard_Lin)
	private LinearLayout linear;
	private String Picture;
	private String titles;
	private List<String> bcList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharedCard_item:
			onBackPressed();
			break;
		case R.id.sharedCard_canal:
			onBackPressed();
			break;
		case R.id.sharedCard_sure:
			ShareVideo sv=new ShareVideo();
			// The video id comes from shared preferences, with "" as the default, not from the
			// intent.
			sv.setVideoId(SPManager.getString(this,"VideoId", ""));
			sv.setVideoTitle(titles);
			sv.setVideoImage(Picture);
			// The success toast and finish follow straight after this call, without any result
			// being checked.
			ChattingOperationCustomSample.selectContactListener.onSelectCompleted(sv, 3, bcList);
			showToast("分享成功");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		cannal.setOnClickListener(this);
		sure.setOnClickListener(this);
		item.setOnClickListener(this);
		linear.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// All fields are filled only when a Picture extra is present; otherwise bcList and titles
		// stay null.
		if (intent.getStringExtra("Picture") != null) {
			bcList = intent.getStringArrayListExtra("bcList");
			Picture = intent.getStringExtra("Picture");
			titles = intent.getStringExtra("cardTitle");
			String num = intent.getStringExtra("number");
			title.setText("发送到联系人(" + num + ")");
			content.setText(titles);
			if (Picture.contains("http://")) {
				ImageLoader.getInstance().displayImage(Picture, iv,
						MyApplication.options);
			}
		}

	}
}
