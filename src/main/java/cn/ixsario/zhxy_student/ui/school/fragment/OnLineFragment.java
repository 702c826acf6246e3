/*
 * Supplies the online-video screen's view: it inflates layout_onlinevideo, binds annotated fields
 * into it, and loads no data.
 */
package cn.ixsario.zhxy_student.ui.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;

import com.lidroid.xutils.ViewUtils;

public class OnLineFragment extends BaseFragment {

	@Override
	protected View initView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.layout_onlinevideo, null);
		// Binds @ViewInject fields to views in the inflated layout; this class declares none.
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

}
