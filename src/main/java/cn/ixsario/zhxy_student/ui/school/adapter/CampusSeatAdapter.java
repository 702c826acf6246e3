/*
 * Fills seat list rows with the first place field of each seat entry, through the CommonAdapter
 * base's convert hook.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.CampusSeatEntity;

public class CampusSeatAdapter extends CommonAdapter<CampusSeatEntity.DataBean.ListBean> {
    public CampusSeatAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CampusSeatEntity.DataBean.ListBean t) {
        // Only campusseat_item rows get text; any other layout id falls through with nothing set.
        switch (holder.getLayoutId()) {
            case R.layout.campusseat_item:
                holder.setText(R.id.CampusSeat_name, t.getPlace1());
                break;
        }
    }
}
