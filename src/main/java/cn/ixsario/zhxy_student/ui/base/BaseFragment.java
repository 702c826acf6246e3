/*
 * Base for fragments. onCreateView stores the host activity as context and returns what the
 * subclass's initView builds. onActivityCreated later calls initData, so data loading starts only
 * after the view exists and the activity is created.
 */
package cn.ixsario.zhxy_student.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment基类：initView(inflater)返回界面，界面建好后initData()
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs again whenever the fragment's activity is recreated, passing the saved state so
		// subclasses can restore instead of reloading.
		initData(savedInstanceState);
	}

	protected abstract View initView(LayoutInflater inflater);

	protected abstract void initData(Bundle savedInstanceState);

	public void showToast(String msg) {
		// Uses the context stored in onCreateView, so it works only after the view has been
		// created.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
