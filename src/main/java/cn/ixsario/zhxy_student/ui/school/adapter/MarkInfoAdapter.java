/*
 * Shows a list of subject scores, one row per entry with the subject name and its score as text.
 * addRes appends to the held list, and upDateRes empties and refills it. Each then calls
 * notifyDataSetChanged, so getView, which reads list entries by position, redraws. Rows are
 * recycled through a holder stored as the view tag.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.MarkInfoJson;

import java.util.List;

public class MarkInfoAdapter extends BaseAdapter {
	private List<MarkInfoJson.DataEntity.ScoresEntity> list;
	private Context context;
	private LayoutInflater inflater;

	public MarkInfoAdapter(Context context,List<MarkInfoJson.DataEntity.ScoresEntity> list){
		this.list=list;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	public void addRes(List<MarkInfoJson.DataEntity.ScoresEntity> data) {
		this.list.addAll(data);
		notifyDataSetChanged();
	}


	public void upDateRes(List<MarkInfoJson.DataEntity.ScoresEntity> data) {
		this.list.clear();
		this.list.addAll(data);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Framework item lookups get null and id 0; getView reads the list directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared by all rows; it holds the holder of whichever row getView is binding.
	 */
	private ViewHolder viewHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder=null;
		// A fresh row is inflated and its two text views are cached in a new holder; a recycled
		// row reuses the holder from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_querypay, null);
			viewHolder.querypay_name = (TextView) convertView.findViewById(R.id.querypay_name);
			viewHolder.querypay_meony = (TextView) convertView.findViewById(R.id.querypay_meony);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MarkInfoJson.DataEntity.ScoresEntity score = list.get(position);
		// With an empty subject name, the text view keeps what a recycled row showed before.
		if (!TextUtils.isEmpty(score.getSubjectName())){
			viewHolder.querypay_name.setText(score.getSubjectName());
		}
		// Concatenating the score with an empty string always gives a non-empty string, so this
		// text is set on every row.
		if (!TextUtils.isEmpty(score.getScore()+"")){
			viewHolder.querypay_meony.setText(score.getScore()+"");
		}
		return convertView;

	}
	private class ViewHolder {
		TextView querypay_name,
		querypay_meony;
	}
}
