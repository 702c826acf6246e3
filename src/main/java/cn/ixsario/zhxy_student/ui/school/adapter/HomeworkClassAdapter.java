/*
 * Lists course entities as one-line rows that show each course name. The backing list is shared by
 * reference: addRes appends and upDateRes clears and refills it, each followed by
 * notifyDataSetChanged, while setData only swaps the reference and leaves refreshing to the
 * caller.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.HomeworkClassBean;

import java.util.List;

public class HomeworkClassAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Public, so callers can read or change it directly; changes made that way only show after
	 * notifyDataSetChanged is called.
	 */
	public List<HomeworkClassBean.Course.CourseEntity> data;
	public HomeworkClassAdapter(Context context,List<HomeworkClassBean.Course.CourseEntity> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addRes(List<HomeworkClassBean.Course.CourseEntity> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void upDateRes( List<HomeworkClassBean.Course.CourseEntity> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
		System.out.println("999"+data.size());
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	public void setData( List<HomeworkClassBean.Course.CourseEntity> data) {
		this.data = data;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so an id changes whenever rows are inserted or removed above
		// it.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_homeworkclass,
					null);

			// The holder is kept as the view's tag, so a recycled row skips this lookup and goes
			// straight to setting the name.
			viewHolder.item_homework_class=(TextView)convertView.findViewById(R.id.item_homework_class);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.item_homework_class.setText(data.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		private TextView item_homework_class;
	}
}
