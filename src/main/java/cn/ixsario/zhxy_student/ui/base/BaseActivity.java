/*
 * Base for the app's activities. onCreate removes the title bar, registers with AppManager,
 * injects the layout and the annotated fields through xUtils, then calls initView followed by
 * initData. onDestroy unregisters.
 */
package cn.ixsario.zhxy_student.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.ixsario.zhxy_student.manager.AppManager;

import com.lidroid.xutils.ViewUtils;

/**
 * Activity基类：注入布局和控件，依次调用initView()和initData()
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before ViewUtils.inject, which sets the content view from @ContentView; Android
		// rejects window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		// Injection has already filled the @ViewInject fields, so initView and initData can use
		// them directly.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public abstract void initView();

	public abstract void initData();

	@Override
	public abstract void onClick(View v);

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
