/*
 * Fills campus list rows with each campus's name; convert is the hook through which the
 * CommonAdapter base hands over a holder and the entry for a row.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.CampusEntity;

public class CampusAdapter extends CommonAdapter<CampusEntity.DataBean.CampusBean> {
    public CampusAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CampusEntity.DataBean.CampusBean t) {
        // Only holders built from campus_item are filled; any other layout is left as inflated.
        switch (holder.getLayoutId()){
            case R.layout.campus_item:
                holder.setText(R.id.schoolCampus_tv,t.getName());
                break;
        }
    }
}
