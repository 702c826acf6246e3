/*
 * Binds a list of repair records to list rows, showing each record's applicant and applicant date
 * under a fixed "已审批" status label. The list comes from the constructor or setData. getCount reads
 * its size, and getView reads one entry per visible row. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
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

/**
 *已审批的条目Apdater
 */
public class YiShenpiAdapter extends BaseAdapter {

	/**
	 * A null list counts as empty, since getCount then returns 0.
	 */
	List<RepairEntity.DataEntity.RepairsEntity> data;
	private ViewHolder viewHolder;
	private LayoutInflater inflater;
	private Context context;

	public YiShenpiAdapter(Context context, List<RepairEntity.DataEntity.RepairsEntity> arr) {
		this.data = arr;
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	public void addRes(List<String> arr) {
		arr.addAll(arr);
		notifyDataSetChanged();
	}

	public void upDateRes(List<String> arr) {
		arr.clear();
		arr.addAll(arr);
		notifyDataSetChanged();
		System.out.println("999" + arr.size());
	}

	@Override
	public int getCount() {
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers must index into data
		// themselves.
		return position;
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<RepairEntity.DataEntity.RepairsEntity> data) {
		this.data = data;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		// Inflates and looks up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_daishenpi_listview, null);
			viewHolder.daishenpi = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_daishenpi);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_daishenpi_icon);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_daishenpi_time);
			viewHolder.tv_shenpi = (TextView) convertView
					.findViewById(R.id.tv_shenpi);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getCount ties the position range to data.size(), so data.get stays in bounds.
		viewHolder.title.setText(data.get(position).getApplicant());
		viewHolder.time.setText(data.get(position).getApplicantDate());
		viewHolder.tv_shenpi.setText("已审批");
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private ImageView icon;
		private TextView time;
		private TextView tv_shenpi;
		private TextView tv_intro;
		private RelativeLayout daishenpi;
	}

}
