/*
 * Shows one article. initData reads the "title" and "article" intent extras, puts the first in the
 * title view and loads the second as a URL in the WebView. The back button calls onBackPressed.
 * The xUtils annotations inject the views from the layout.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 资讯详情：标题和文章页
 */
@ContentView(R.layout.activity_schoolinfo_h5)
public class SchoolInfoActivityH5 extends BaseActivity {
	@ViewInject(R.id.school_titleBack)
	private LinearLayout back;
	@ViewInject(R.id.school_titles)
	private TextView title;
	@ViewInject(R.id.schoolinfo_web)
	private WebView webView;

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
		back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		title.setText(getIntent().getStringExtra("title"));
		// Callers must put a loadable URL under the "article" extra.
		webView.loadUrl(getIntent().getStringExtra("article"));
	}
}
