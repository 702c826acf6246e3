/*
 * Backs the left-hand list of a popup, one row per string, and highlights the row whose index was
 * passed to setSelectedPosition. A row is inflated only when no recycled view is offered, and is
 * then sized to the given minimum height. Its TextView is cached in a tag holder, so a recycled
 * view skips the lookup.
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

public class ClasPopLeftAdapter extends BaseAdapter {

    List<String> list;
    Context ctxt;
    int minimumHeight;

    /**
     * Only stores the index; getView reads it on the next redraw, so the caller has to refresh the
     * list for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * -1 matches no position, so at first no row is highlighted.
     */
    private int selectedPosition = -1;

    public ClasPopLeftAdapter(List<String> list, Context ctxt, int minimumHeight) {
        this.list = list;
        this.ctxt = ctxt;
        this.minimumHeight = minimumHeight;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder field is reused across calls, pointing at whichever row is being bound right now.
     */
    ClasViewLfet vcf;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctxt).inflate(R.layout.clas_left, null);
            convertView.setMinimumHeight(minimumHeight);
            vcf = new ClasViewLfet();
            vcf.tv = (TextView) convertView.findViewById(R.id.tv_clas_left);
            convertView.setTag(vcf);
        } else {
            vcf = (ClasViewLfet) convertView.getTag();
        }
        vcf.tv.setText(list.get(position));
        // Selected and pressed states drive the text's look; unselected rows also drop their
        // background so a recycled, highlighted row turns plain again.
        if (selectedPosition == position) {
            vcf.tv.setSelected(true);
            vcf.tv.setPressed(true);
        } else {
            vcf.tv.setSelected(false);
            vcf.tv.setPressed(false);
            convertView.setBackgroundResource(0);
        }
        return convertView;
    }

    class ClasViewLfet {
        TextView tv;
    }

}
