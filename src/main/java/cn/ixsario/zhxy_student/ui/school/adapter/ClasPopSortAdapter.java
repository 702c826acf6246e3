/*
 * Backs a popup list of sort choices taken straight from a string array, one row per entry. Each
 * row is inflated from clas_sort once, at the given minimum height. Its TextView is kept in a tag
 * holder, so a recycled view only has its text replaced.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

public class ClasPopSortAdapter extends BaseAdapter {

    String[] list;
    Context ctxt;

    int minimumHeight;

    public ClasPopSortAdapter(String[] list, Context ctxt, int minimumHeight) {
        this.list = list;
        this.ctxt = ctxt;
        this.minimumHeight = minimumHeight;
    }

    @Override
    public int getCount() {
        // The array length sets the row count; a null array throws here.
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ClasViewLfet vcf;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctxt).inflate(R.layout.clas_sort, null);
            convertView.setMinimumHeight(minimumHeight);
            vcf = new ClasViewLfet();
            vcf.tv = (TextView) convertView.findViewById(R.id.tv_clas_sort);
            convertView.setTag(vcf);
        } else {
            vcf = (ClasViewLfet) convertView.getTag();
        }
        vcf.tv.setText(list[position]);
        return convertView;
    }

    /**
     * Nested holder that shadows the package-level ClasViewLfet inside this class.
     */
    class ClasViewLfet {
        TextView tv;
    }

}
