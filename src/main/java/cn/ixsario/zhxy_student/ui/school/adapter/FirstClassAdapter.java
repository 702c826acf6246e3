/*
 * Lists the first-level video categories and marks one row as selected. selectedPosition starts at
 * 0, so the first category shows as selected before any choice is made. setSelectedPosition only
 * stores the index, so the caller must call notifyDataSetChanged for the list to redraw.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.FirstItemEntity;

import java.util.List;

/**
 * 视频筛选的一级分类，选中的一项高亮
 */
public class FirstClassAdapter extends BaseAdapter {
	private Context context;
	private List<FirstItemEntity.DataBean.VideoCatesBean> data;
	private int selectedPosition = 0;

	public FirstClassAdapter(Context context, List<FirstItemEntity.DataBean.VideoCatesBean> data) {
		this.context = context;
		this.data = data;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		TextView name = (TextView) convertView.findViewById(R.id.studyCate_name);
		name.setText(data.get(position).getCateName());
		// The selected state is set on every bind, not only when a row is inflated, because
		// recycled row views keep the state of the row they showed before.
		convertView.setSelected(position == selectedPosition);
		return convertView;
	}
}
