/*
 * Builds one indicator tab and one MoreFragment page for each column in the types list, so the tab
 * count and the page count both equal types.size(). Each tab is a freshly inflated TextView
 * showing the column name. Each page receives its position and the column code in its argument
 * bundle.
 */
package cn.ixsario.zhxy_student.ui.information.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.fragment.MoreFragment;
import cn.ixsario.zhxy_student.ui.information.model.TitleJson;
import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 资讯栏目：每个栏目一个标签和一页(MoreFragment，参数arg为栏目编号)
 */
public class CustomViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private LayoutInflater inflater;
	private List<TitleJson.DataEntity.TypesEntity> types;

	public CustomViewPagerAdapter(FragmentManager fragmentManager, Context context, List<TitleJson.DataEntity.TypesEntity> types) {
		super(fragmentManager);
		inflater = LayoutInflater.from(context);
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		// convertView is ignored, so a new tab view is inflated on every call.
		TextView tab = (TextView) inflater.inflate(R.layout.info_tab_top, container, false);
		tab.setText(types.get(position).getName());
		return tab;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		MoreFragment fragment = new MoreFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(MoreFragment.INTENT_INT_INDEX, position);
		// The code is passed under the literal key "arg", so MoreFragment has to read that same
		// key to know which column to load.
		bundle.putString("arg", types.get(position).getCode());
		fragment.setArguments(bundle);
		return fragment;
	}
}
