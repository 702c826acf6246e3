/*
 * Binds each user entry to a list row, showing its name and marking one row with the status label
 * "当前" while every other row gets an empty label; the static flag, set by other code, picks which
 * row is marked.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.LoginEntity;
import cn.ixsario.zhxy_student.ui.adapter.BindAdapter;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;

public class BindStuAdapter extends BindAdapter<LoginEntity.DataBean.UsersBean> {
    /**
     * Static, so it is shared by every instance and setting it moves the mark in all lists of this
     * type; 0 marks the first row.
     */
    public static int flag = 0;
    public BindStuAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    @Override
    public void convert(ViewHolder holder, LoginEntity.DataBean.UsersBean t, int position) {
        holder.setText(R.id.bindStu_name,t.getName());
        if(position==0&&flag==0){
            holder.setText(R.id.bindStu_status,"当前");
        }else if(flag==position){
            holder.setText(R.id.bindStu_status,"当前");
        }else {
            // Clearing the label here keeps the mark on the flagged row alone.
            holder.setText(R.id.bindStu_status,"");
        }
    }
}
