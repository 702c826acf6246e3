/*
 * Lists the second-level video categories by name, using the same study_cate_item row layout as
 * FirstClassAdapter, and keeps no selection state. upRes replaces the list reference and notifies
 * the view. The adapter keeps the caller's list rather than a copy, so later changes to that list
 * show up on the next redraw.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.SecondItemEntity;

import java.util.List;

/**
 * 视频筛选的二级分类
 */
public class SecondClassAdapter extends BaseAdapter {
	private Context context;
	private List<SecondItemEntity.DataBean.VideoCatesBean> data;

	public SecondClassAdapter(Context context, List<SecondItemEntity.DataBean.VideoCatesBean> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Passing null here makes getCount throw on the next layout, so pass an empty list to clear
	 * the items.
	 */
	public void upRes(List<SecondItemEntity.DataBean.VideoCatesBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.study_cate_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.studyCate_name)).setText(data.get(position).getCateName());
		return convertView;
	}
}
