/*
 * Shows homework entries, each row combining a class description line, a time and the content
 * text. addRes appends to the list and upDateRes replaces its contents, each then notifying the
 * view. There is no setter, so the list passed to the constructor is the one kept for the
 * adapter's life. getView inflates item_homework only for rows without a recycled view and caches
 * its three text views in a tagged holder.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkListJson;

import java.util.List;

public class HomeworkListAdapter extends BaseAdapter {
	private List<HomeworkListJson.DataEntity.HomeworksEntity> list;
	private Context context;
	private LayoutInflater inflater;

	public HomeworkListAdapter(Context context, List<HomeworkListJson.DataEntity.HomeworksEntity> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
    public void addRes(List<HomeworkListJson.DataEntity.HomeworksEntity> data) {
		this.list.addAll(data);
		notifyDataSetChanged();
	}


	public void upDateRes(List<HomeworkListJson.DataEntity.HomeworksEntity> data) {
		this.list.clear();
		this.list.addAll(data);
		notifyDataSetChanged();
		System.out.println("999"+data.size());
	}

	@Override
	public int getCount() {
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem yields null and getItemId yields 0 for every row, so callers that need an entry
		// must index their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	private ViewHolder viewHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_homework, null);
			viewHolder.class_name_msg = (TextView) convertView.findViewById(R.id.class_name_msg);
			viewHolder.class_homework_time = (TextView) convertView.findViewById(R.id.class_homework_time);
			viewHolder.class_homework_msg = (TextView) convertView.findViewById(R.id.class_homework_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HomeworkListJson.DataEntity.HomeworksEntity homework = list.get(position);
		// Campus, phase and grade are separated by spaces, but grade and class are joined
		// directly. For example, "East", "Junior", "Grade 1" and "Class 2" give "East Junior Grade
		// 1Class 2". A null part is concatenated as the text "null".
		viewHolder.class_name_msg.setText(homework.getCampusName() + " "+homework.getPhaseName()+" "+homework.getGradeName()+homework.getClassName());
		viewHolder.class_homework_time.setText(homework.getTime());
		viewHolder.class_homework_msg.setText(homework.getContent());

		return convertView;
	}
	private class ViewHolder {
		TextView class_name_msg,
		class_homework_time,
		class_homework_msg;
	}
}
