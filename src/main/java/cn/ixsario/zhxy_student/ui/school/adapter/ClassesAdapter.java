/*
 * Shows class cards, each with the grade and class name, the head count and the campus name, from
 * a list the adapter keeps and edits in place. addRes appends more entries and upDateRes replaces
 * the whole set. Both then notify the view so it redraws.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.ClassListJson;

import java.util.List;

public class ClassesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ClassListJson.Data.Classes> list;
    private ClassesAdapter.ViewHolder viewHolder;
    private Context context;


    public ClassesAdapter(Context context, List<ClassListJson.Data.Classes> list) {
        // The given list is kept by reference, not copied, so addRes and upDateRes also change the
        // caller's list.
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addRes(List<ClassListJson.Data.Classes> data){
        list.addAll(data);
        notifyDataSetChanged();
    }
    public void upDateRes(List<ClassListJson.Data.Classes> data){
        // Clearing first means the list ends up holding exactly the new data.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
        System.out.println("999"+data.size());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Gives no item and id 0 for every row, so click handlers can't get a class entry through
     * these methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("----------"+list.size());
        // A new view is inflated on every call and convertView is not reused; since no tag is set,
        // the lookup below finds none and a fresh holder is built each time.
        convertView = inflater.inflate(R.layout.item_gvclass, null);
        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder==null){
            viewHolder = new ViewHolder();
            viewHolder.class_name = (TextView) convertView.findViewById(R.id.class_name);
            viewHolder.class_num = (TextView) convertView.findViewById(R.id.class_num);
            viewHolder.class_address = (TextView) convertView.findViewById(R.id.class_address);
        }
        ClassListJson.Data.Classes classes = list.get(position);
        // The name is set only when both parts are present, e.g. "Grade 3" and "Class 2" give
        // "Grade 3Class 2".
        if (classes.gradeName!=null&&classes.classname!=null){
            viewHolder.class_name.setText(classes.gradeName+classes.classname);
        }
        // e.g. classSize 40 shows "人数40人".
        viewHolder.class_num.setText("人数"+classes.classSize+"人");
        viewHolder.class_address.setText(classes.campusName);
        return convertView;
    }

    public class ViewHolder {
        TextView class_name;
        TextView class_num;
        TextView class_address;


    }
}
