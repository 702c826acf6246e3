/*
 * Shows a list of repair records with an evaluated label. getCount sizes the list from the data
 * field, and getView inflates or recycles a row, caching its views in the inner holder, then
 * writes the applicant, the applicant date and a fixed label. setData swaps the list without
 * refreshing it, so a caller must call notifyDataSetChanged afterwards.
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

public class YiPingJiaAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference; null is allowed and is treated as an empty list by
     * getCount.
     */
    List<RepairEntity.DataEntity.RepairsEntity> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the holder of the row most recently bound by getView, and is reset at the start
     * of every call.
     */
    private ViewHolder viewHolder;

    //    构造初始化赋值：集合 上下文 装载工具
    public YiPingJiaAdapter(Context context, List<RepairEntity.DataEntity.RepairsEntity> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addRes(List<String> data) {
        data.addAll(data);
        notifyDataSetChanged();
    }

    public void upDateRes(List<String> data) {
        data.clear();
        data.addAll(data);
        notifyDataSetChanged();
        System.out.println("999" + data.size());
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no positions are requested until data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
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
        viewHolder = null;
        // A fresh row is inflated and its views are looked up once; a recycled row reuses the
        // holder stored in its tag, which avoids calling findViewById on every scroll.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_daishenpi_listview, null);
            viewHolder.daishenpi = (RelativeLayout)convertView.findViewById(R.id.rl_item_daishenpi);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_daishenpi_icon);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_daishenpi_time);
            viewHolder.tv_shenpi = (TextView) convertView.findViewById(R.id.tv_shenpi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(data.get(position).getApplicant());
        viewHolder.time.setText(data.get(position).getApplicantDate());
        // The status label is the same fixed text on every row, whatever the record holds.
        viewHolder.tv_shenpi.setText("已评价");
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout daishenpi;
        private TextView title;
        private ImageView icon;
        private TextView time;
        private TextView tv_shenpi;
        private TextView tv_intro;
    }
}
