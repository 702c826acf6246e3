/*
 * Binds each repair-type entry to a list row through the convert hook of the CommonAdapter base,
 * writing the entry's repair type into the department text view.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.TypeEntity;

public class TypeAdapter extends CommonAdapter<TypeEntity.Data.TypeBean> {
    public TypeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TypeEntity.Data.TypeBean t) {
        // Binding is keyed on the holder's layout id, so rows built from any layout other than
        // department_item are left untouched.
        switch (holder.getLayoutId()) {
            case R.layout.department_item:
                holder.setText(R.id.department_tv, t.getRepairTpye());
                break;
        }
    }
}
