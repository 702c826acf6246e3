/*
 * Binds each department entry to a list row: the CommonAdapter base is built with a layout
 * resource and calls convert with a holder and the entry, and convert writes the entry's name into
 * that row.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.DepartmentEntity;

public class DepartmentAdapter extends CommonAdapter<DepartmentEntity.Data.DepartmentBean> {


    public DepartmentAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, DepartmentEntity.Data.DepartmentBean department) {

        // Rows are matched by layout id, so only a department_item row gets the name; a row from
        // any other layout is left as it was inflated.
        switch (holder.getLayoutId()) {
            case R.layout.department_item:
                holder.setText(R.id.department_tv, department.getName());
                break;
        }
    }
}
