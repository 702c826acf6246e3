/*
 * Binds a list of repair records to list rows, showing each record's applicant and application
 * date. The list is held by reference. setData swaps it without notifying, while addRes and
 * upDateRes change it in place and then call notifyDataSetChanged so the list view redraws.
 * getView stores a holder in each row's tag, so findViewById runs only when a row is first
 * inflated.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.RepairEntity;

import java.util.List;

public class DaiShenpiAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Package-visible and possibly null. getCount treats null as zero rows, but addRes and
	 * upDateRes call into it directly, so a non-null list must be set before they run.
	 */
	List<RepairEntity.DataEntity.RepairsEntity> data;

	public DaiShenpiAdapter(Context context,List<RepairEntity.DataEntity.RepairsEntity> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addRes(List<RepairEntity.DataEntity.RepairsEntity> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces every row by clearing the held list and copying the argument in. If the argument is
	 * the same list object as the held one, clear empties both, so nothing is copied back.
	 */
	public void upDateRes(List<RepairEntity.DataEntity.RepairsEntity> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
		System.out.println("999"+data.size());
		Log.e("99999", data.size()+"");
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the record at that
		// position.
		return position;
	}

	public void setData(List<RepairEntity.DataEntity.RepairsEntity> data) {
		this.data = data;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The holder field is shared across calls and is reassigned on each call, so it only holds
		// the row currently being bound.
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_daishenpi_listview,
					null);
			viewHolder.daishenpi = (RelativeLayout) convertView.findViewById(R.id.rl_item_daishenpi);
			viewHolder.title = (TextView ) convertView.findViewById(R.id.tv_item_title);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_daishenpi_icon);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_daishenpi_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the title and time views are filled; the container and icon views found in the
		// holder are left as the layout set them.
		viewHolder.title.setText(data.get(position).getApplicant());
		viewHolder.time.setText(data.get(position).getApplicantDate());

		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout daishenpi;
		private TextView title,tv_intro,time;
		private ImageView icon;

	}
}
