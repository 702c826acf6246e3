/*
 * Gives BaseFragment a view inflated from fragment_find, uses xUtils ViewUtils.inject to bind this
 * fragment's annotated members to that view, and leaves initData empty.
 */
package cn.ixsario.zhxy_student.ui.information.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;

import com.lidroid.xutils.ViewUtils;

public class TabFragment extends BaseFragment {

	public static final String TAG = TabFragment.class.getSimpleName();



	@Override
	protected View initView(LayoutInflater inflater) {
		// The root is null, so inflate applies no parent layout params.
		View view = inflater.inflate(R.layout.fragment_find, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {


	}

}
