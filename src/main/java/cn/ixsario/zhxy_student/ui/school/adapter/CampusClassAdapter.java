/*
 * Fills class list rows with the class name and a head-count line built from each class entry,
 * through the CommonAdapter base's convert hook.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.CampusClassEntity;

public class CampusClassAdapter extends CommonAdapter<CampusClassEntity.DataBean.ListBean> {
    public CampusClassAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CampusClassEntity.DataBean.ListBean t) {
        // Only campusclass_item rows are written; a holder with any other layout gets nothing.
        switch (holder.getLayoutId()){
            case R.layout.campusclass_item:
                holder.setText(R.id.CampusClass_name,t.getClassname());
                // Builds the head-count text from the sum value, e.g. 35 gives "人数:35人".
                holder.setText(R.id.CampusClass_num,"人数:"+t.getSumstu()+"人");
                break;
        }
    }
}
