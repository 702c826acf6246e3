/*
 * Hosts the bottom tab bar and switches the content area between four fragment pages and an inline
 * "mine" panel. Checking a radio button calls onCheckedChanged, which hands showPage a fresh
 * fragment, or null for the mine tab. showPage keeps one instance per fragment class in pages and
 * hides the rest. initData checks the first tab so that a page appears at startup, and
 * onActivityResult passes camera results to the visible page.
 */
package cn.ixsario.zhxy_student;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.MyinfoActivity;
import cn.ixsario.zhxy_student.ui.activity.SmsVerificationActivity;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.CommunicationFragment;
import cn.ixsario.zhxy_student.ui.find.FindFragment;
import cn.ixsario.zhxy_student.ui.information.InformationFragment;
import cn.ixsario.zhxy_student.ui.school.SchoolFragment;
import cn.ixsario.zhxy_student.util.HeadImageUtils;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部 资讯、校园、通讯、发现、我的
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.main_tabs)
	private RadioGroup main_tabs;

	@ViewInject(R.id.main_mine)
	private View main_mine;// 我的

	/**
	 * Holds each fragment added so far, at most one per class because showPage matches on
	 * getClass().
	 */
	private final List<Fragment> pages = new ArrayList<Fragment>();

	@Override
	public void initView() {
		main_tabs.setOnCheckedChangeListener(this);
		// BaseActivity implements View.OnClickListener, so both rows of the mine panel are handled
		// in onClick below.
		findViewById(R.id.mine_myinfo).setOnClickListener(this);
		findViewById(R.id.mine_changepsd).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Checking the first child fires onCheckedChanged through the listener set in initView, so
		// the startup page takes the same path as a tap; with no children, nothing is shown.
		if (main_tabs.getChildCount() > 0) {
			((RadioButton) main_tabs.getChildAt(0)).setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_information: showPage(new InformationFragment()); break;
		case R.id.tab_school: showPage(new SchoolFragment()); break;
		case R.id.tab_communication: showPage(new CommunicationFragment()); break;
		case R.id.tab_find: showPage(new FindFragment()); break;
		// The mine tab and any unknown id both pass null, which shows the mine panel and hides
		// every fragment.
		case R.id.tab_mine:
		default:
			showPage(null);
			break;
		}
	}

	/**
	 * 显示一页：fragment为null时显示“我的”。每种页面只建一次，切换时隐藏其他页面
	 */
	private void showPage(Fragment fragment) {
		main_mine.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment shown = null;
		// Example: pages holds [Information, School] and School is tapped again: Information is
		// hidden, the stored School is reused, and the new SchoolFragment argument is dropped.
		for (Fragment page : pages) {
			if (fragment != null && page.getClass() == fragment.getClass()) {
				shown = page;
			} else {
				transaction.hide(page);
			}
		}
		if (fragment != null && shown == null) {
			shown = fragment;
			pages.add(fragment);
			transaction.add(R.id.main_content, fragment);
		}
		if (shown != null) {
			transaction.show(shown);
		}
		transaction.commit();
	}

	/**
	 * 页面借本Activity拍照(HeadImageUtils)时，把照片交给当前页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment page : pages) {
			// Only camera results with RESULT_OK are passed on, and only to pages that are not
			// hidden; while the mine panel is up, every page is hidden and none receives the
			// result.
			if (requestCode == HeadImageUtils.GET_IMAGE_BY_CAMERA && resultCode == RESULT_OK && !page.isHidden()) {
				page.onActivityResult(requestCode, resultCode, data);
			}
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
			// The saved mobile value is sent as phoneno; if none was saved, an empty string is
			// sent.
			intent.putExtra("phoneno", SPManager.getString(this, "mobile", ""));
			startActivity(intent);
			break;
		}
	}
}
