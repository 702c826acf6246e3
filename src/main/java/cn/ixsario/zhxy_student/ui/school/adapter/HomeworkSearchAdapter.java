/*
 * Shows a list of homework entries, each row with a two-digit year, a month-day pair, the content
 * text and a finished or unfinished marker. The adapter holds one list reference: addRes appends
 * to it, and upDateRes empties and refills it, each then calling notifyDataSetChanged. getView
 * reads that same list by position and recycles row views through a holder kept as the view tag.
 * Creation times arrive as millisecond strings and are turned into dates by TimeStamp2Date before
 * being split.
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
import cn.ixsario.zhxy_student.ui.school.model.HomeworkBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeworkSearchAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only holds the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder viewHolder;
	private Context context;
	private LayoutInflater inflater;
	public List<HomeworkBean.Homework.HomeworklistEntity> data;

	public HomeworkSearchAdapter(Context context,List<HomeworkBean.Homework.HomeworklistEntity> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addRes(List<HomeworkBean.Homework.HomeworklistEntity> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void upDateRes(List<HomeworkBean.Homework.HomeworklistEntity> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself rather than the entry.
		return position;
	}

	public void setData(List<HomeworkBean.Homework.HomeworklistEntity> datas) {
		// The old list is emptied before the reference moves to datas, so other code still holding
		// the old list sees it empty; no change notification is sent here.
		this.data.clear();
		this.data = datas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		// A new row inflates the layout and caches its views in the holder tag; a recycled row
		// takes them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_homeworksearch,
					null);
			viewHolder.item_hws_year =(TextView) convertView.findViewById(R.id.item_hws_year);
			viewHolder.item_hws_monthday =(TextView) convertView.findViewById(R.id.item_hws_monthday);
			viewHolder.item_hws_content =(TextView) convertView.findViewById(R.id.item_hws_content);
			viewHolder.item_hws_notfinish =(TextView) convertView.findViewById(R.id.item_hws_notfinish);
			viewHolder.item_hws_finish =(TextView) convertView.findViewById(R.id.item_hws_finish);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//规定日期格式。
		if (!TextUtils.isEmpty(data.get(position).getCreateTime())){
			// The date is formatted as year-month-day and split on dashes into three parts; a
			// four-digit year keeps only its last two digits, and month and day are joined back
			// with a dash.
			String[] str = TimeStamp2Date(data.get(position).getCreateTime(),"yyyy-MM-dd").split("-");
			viewHolder.item_hws_year.setText(str[0].substring(str[0].length() - 2));
			viewHolder.item_hws_monthday.setText(str[1]+"-"+str[2]);
		}
		if (!TextUtils.isEmpty(data.get(position).getContent())){
			viewHolder.item_hws_content.setText(data.get(position).getContent());
		}
		// An isFinish value of 0 shows the unfinished marker and any other value shows the
		// finished one; the two are never visible together.
		if (data.get(position).getIsFinish()==0){
			viewHolder.item_hws_notfinish.setVisibility(View.VISIBLE);
			viewHolder.item_hws_finish.setVisibility(View.GONE);
		}else{
			viewHolder.item_hws_notfinish.setVisibility(View.GONE);
			viewHolder.item_hws_finish.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public String TimeStamp2Date(String timestampString, String formats) {
		// The string must be a whole number of milliseconds since the epoch, or Long.parseLong
		// throws NumberFormatException; formatting uses the device's default time zone and locale.
		Long timestamp = Long.parseLong(timestampString);
		return new SimpleDateFormat(formats).format(new Date(timestamp));
	}
	private class ViewHolder {
		private TextView item_hws_content,item_hws_year,item_hws_monthday,item_hws_yue;
		private View item_hwx_view;
		private TextView item_hws_notfinish,item_hws_finish;
	}
}
