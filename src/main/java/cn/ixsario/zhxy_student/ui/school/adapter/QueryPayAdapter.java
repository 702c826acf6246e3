/*
 * Shows payment items as rows of a name and an amount. The adapter keeps the caller's list and
 * edits it in place: addRes appends and upDateRes replaces, each ending with notifyDataSetChanged
 * so visible rows rebind. getView recycles item_querypay rows through a ViewHolder kept in the
 * view's tag.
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
import cn.ixsario.zhxy_student.ui.school.model.QuertyPayJson;

import java.util.List;

public class QueryPayAdapter extends BaseAdapter {
    private Context context;

    private List<QuertyPayJson.DataEntity.ListEntity> list;
    private LayoutInflater inflater;
    private ViewHolder viewHolder;

    /**
     * The list is stored by reference and must be non-null for addRes and upDateRes; getCount
     * reports zero when it is null.
     */
    public QueryPayAdapter(Context context, List<QuertyPayJson.DataEntity.ListEntity> list) {
        this.list = list;
        this.context = context;

        inflater = LayoutInflater.from(context);

    }

    public void addRes(List<QuertyPayJson.DataEntity.ListEntity> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clearing before adding makes the shown rows equal the new data rather than appending to the
     * old.
     */
    public void upDateRes(List<QuertyPayJson.DataEntity.ListEntity> data) {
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
        // Only a freshly inflated row looks up its two TextViews; recycled rows get them back from
        // the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_querypay, null);

            viewHolder.querypay_name = (TextView) convertView.findViewById(R.id.querypay_name);
            viewHolder.querypay_meony = (TextView) convertView.findViewById(R.id.querypay_meony);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //上面固定的
        QuertyPayJson.DataEntity.ListEntity payItem = list.get(position);
        //这是每一个实体类对象
        if (!TextUtils.isEmpty(payItem.getName())) {
            viewHolder.querypay_name.setText(payItem.getName());
        }

        // The amount becomes text by string concatenation, so whatever getMoney returns is shown
        // in its string form, e.g. 12.5 shows as "12.5".
        if (!TextUtils.isEmpty(payItem.getMoney() + "")) {
            viewHolder.querypay_meony.setText(payItem.getMoney() + "");
        }


        return convertView;
    }

    private class ViewHolder {
        TextView querypay_name;
        TextView querypay_meony;

    }
}
