/*
 * Backs the right-hand list of a popup: from a list of string groups it shows only the group at
 * the index given at construction. Rows use the clas_right layout at the given minimum height, and
 * their TextView is cached in the package's ClasViewLfet holder.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

import java.util.List;

public class ClasPopRightAdapter extends BaseAdapter {

    List<List<String>> list;
    Context ctxt;
    int minimumHeight;
    /**
     * Fixed at construction with no setter, so showing another group needs a new adapter; an index
     * outside the outer list makes getCount throw.
     */
    int groupposition;
    public ClasPopRightAdapter(List<List<String>> list, Context ctxt, int groupposition,int minimumHeight) {
        this.list = list;
        this.ctxt = ctxt;
        this.groupposition = groupposition;
        this.minimumHeight = minimumHeight;
    }

    @Override
    public int getCount() {
        return list.get(groupposition).size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(groupposition).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Resolves to the package-level ClasViewLfet, since this class declares no nested holder.
     */
    ClasViewLfet vcf;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctxt).inflate(R.layout.clas_right, null);
            convertView.setMinimumHeight(minimumHeight);
            vcf = new ClasViewLfet();
            vcf.tv = (TextView) convertView.findViewById(R.id.tv_clas_right);
            convertView.setTag(vcf);
        } else {
            vcf = (ClasViewLfet) convertView.getTag();
        }
        vcf.tv.setText(list.get(groupposition).get(position));
        return convertView;
    }

}
