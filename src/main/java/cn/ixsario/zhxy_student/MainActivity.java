package cn.ixsario.zhxy_student;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.MyinfoActivity;
import cn.ixsario.zhxy_student.ui.activity.SmsVerificationActivity;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 主界面：底部 资讯、校园、通讯、发现、我的
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.main_tabs)
	private RadioGroup main_tabs;

	@ViewInject(R.id.main_mine)
	private View main_mine;// 我的

	@Override
	public void initView() {
		main_tabs.setOnCheckedChangeListener(this);
		findViewById(R.id.mine_myinfo).setOnClickListener(this);
		findViewById(R.id.mine_changepsd).setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (main_tabs.getChildCount() > 0) {
			main_tabs.check(main_tabs.getChildAt(0).getId());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_mine:
		default:
			showPage(null);
			break;
		}
	}

	/**
	 * 显示一页：fragment为null时显示“我的”
	 */
	private void showPage(Fragment fragment) {
		main_mine.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		FragmentManager manager = getSupportFragmentManager();
		Fragment current = manager.findFragmentById(R.id.main_content);
		if (fragment != null) {
			manager.beginTransaction().replace(R.id.main_content, fragment).commit();
		} else if (current != null) {
			manager.beginTransaction().remove(current).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_myinfo:// 个人资料
			startActivity(new Intent(this, MyinfoActivity.class));
			break;
		case R.id.mine_changepsd:// 修改密码
			Intent intent = new Intent(this, SmsVerificationActivity.class);
			intent.putExtra("phoneno", SPManager.getString(this, "mobile", ""));
			startActivity(intent);
			break;
		}
	}
}
