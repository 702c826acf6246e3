/*
 * Lists report reasons, and each row shows a Report's name and a check mark whose selected state
 * comes from isselected. Tapping the mark passes the row position to the callback given to
 * setCallBack. The adapter never changes selection itself, so a new choice appears only after the
 * callback updates the Reports and the list redraws.
 */
package cn.ixsario.zhxy_student.ui.information.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.MyBaseAdapter;
import cn.ixsario.zhxy_student.ui.information.model.Report;

import java.util.List;

/**
 * 举报类型列表：点右边的标记选中一项
 */
public class ReportAdapter extends MyBaseAdapter {

	private OnSelectCallBack1 callBack;

	public ReportAdapter(Activity activity, List<Report> list) {
		super(activity, list);
	}

	public void setCallBack(OnSelectCallBack1 callBack) {
		this.callBack = callBack;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows skip inflation; every field below is set again on each bind.
			convertView = layoutInflater.inflate(R.layout.info_report_item, null);
		}
		Report report = (Report) listData.get(position);
		((TextView) convertView.findViewById(R.id.info_report_name)).setText(report.getName());
		ImageView check = (ImageView) convertView.findViewById(R.id.info_report_check);
		check.setSelected(report.isselected());
		// A new listener is set on each bind, so a recycled row always reports its current
		// position.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCallBack must have been called before the first tap.
				callBack.onSelect(position);
			}
		});
		return convertView;
	}

	public interface OnSelectCallBack1 {
		void onSelect(int position);
	}
}
