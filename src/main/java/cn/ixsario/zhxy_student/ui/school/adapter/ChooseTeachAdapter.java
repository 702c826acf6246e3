/*
 * Lists teachers in a ListView, each row showing a name, a head image loaded through Universal
 * Image Loader and a selectable icon. Data enters through updateRes, which replaces the rows, or
 * through addRes, which appends to them. Each icon's selected look is read from the bean's
 * isChoose flag, and a tap on the icon is passed as a row position to the registered
 * OnChooseClickListener. The adapter itself never changes isChoose, so a new selection appears
 * only after the beans change and the list is refreshed.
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

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.LeaveTeachEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseTeachAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<LeaveTeachEntity.DataBean.TeachersBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private OnChooseClickListener onChooseClickListener;

    public ChooseTeachAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    /**
     * Appends without clearing, so adding 10 teachers and then 5 leaves 15 rows.
     */
    public void addRes(List<LeaveTeachEntity.DataBean.TeachersBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces every row with the given list, then redraws.
     */
    public void updateRes(List<LeaveTeachEntity.DataBean.TeachersBean> list) {
        datas.clear();
        Log.e("sdasdasd", list.size() + "数量1");
        datas.addAll(list);
        Log.e("sdasdasd", datas.size() + "数量2");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chooseteacher_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.chooseTeacher_Name);
            holder.isChecked = (ImageView) convertView.findViewById(R.id.chooseTeacher_type);
            holder.icon = (ImageView) convertView.findViewById(R.id.chooseTeacher_icon);
            holder.relative = (RelativeLayout) convertView.findViewById(R.id.chooseTeacher_item);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep their old tag, so the position is set again on every bind: a row
        // first built for position 0 and reused for position 7 reports 7 when its icon is tapped.
        holder.isChecked.setTag(position);
        holder.isChecked.setSelected(datas.get(position).isChoose());
        holder.name.setText(datas.get(position).getName());
        ImageLoader.getInstance().displayImage(datas.get(position).getHead(), holder.icon, MyApplication.options);
        holder.isChecked.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored on the icon; setOnChooseClickListener must have been
        // called before any icon is tapped, since the listener is called without a check.
        onChooseClickListener.onChooseClick((Integer) v.getTag());
    }

    private class ViewHolder {
        private TextView name;
        private ImageView isChecked;
        private ImageView icon;
        private RelativeLayout relative;
    }

    public interface OnChooseClickListener {
        void onChooseClick(int position);
    }
}
