/*
 * Binds leave-request records to list rows, showing student name, time and an approval label for
 * each. The adapter keeps the caller's list and changes it in place: addRes appends and upDateRes
 * replaces, and each then calls notifyDataSetChanged so the ListView rebinds rows. getView
 * inflates item_noleve only when there is no view to recycle, and keeps its child views in a
 * ViewHolder stored as the row's tag.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.NoleveJson;

import java.util.List;

public class NoLeveAdapter extends BaseAdapter {
    private Context context;

    private List<NoleveJson.DataEntity.LeavesEntity> list;
    private LayoutInflater inflater;
    private ViewHolder viewHolder;

    /**
     * The list is stored by reference and must be non-null before addRes or upDateRes runs, though
     * getCount reports zero rows for null.
     */
    public NoLeveAdapter(Context context, List<NoleveJson.DataEntity.LeavesEntity> list) {
        this.list = list;
        this.context = context;

        inflater = LayoutInflater.from(context);

    }

    public void addRes(List<NoleveJson.DataEntity.LeavesEntity> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clearing first makes the rows exactly the new data, e.g. 10 old rows plus 3 new ones leave
     * 3.
     */
    public void upDateRes(List<NoleveJson.DataEntity.LeavesEntity> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        // Only a freshly inflated row runs findViewById; a recycled row takes its holder back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_noleve, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_title_name);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_noleve_icon);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_noleve_time);
            viewHolder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NoleveJson.DataEntity.LeavesEntity leave = list.get(position);
        // Empty or null names and times are skipped, so those fields keep the text the inflated or
        // recycled view already has.
        if (!TextUtils.isEmpty(leave.getStudentName())) {
            viewHolder.title.setText(leave.getStudentName());
        }

        if (!TextUtils.isEmpty(leave.getTime())) {
            viewHolder.time.setText(leave.getTime());
        }

        // isAgree maps 0 to "未批阅" (not reviewed), 1 to "同意" (agreed) and 2 to "不同意" (disagreed);
        // any other value leaves the label as it was.
        if (leave.getIsAgree() == 0) {
            viewHolder.tv_agree.setText("未批阅");
        } else if (leave.getIsAgree() == 1) {
            viewHolder.tv_agree.setText("同意");
        } else if (leave.getIsAgree() == 2) {
            viewHolder.tv_agree.setText("不同意");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView time;
        private TextView title;
        private ImageView icon;
        private TextView tv_agree;
    }
}
