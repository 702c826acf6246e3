/*
 * Callback that receives the parent, the item view, the bound item and its position for taps and
 * long taps.
 */
package cn.ixsario.zhxy_student.ui.base.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 条目点击监听
 * @param <T> 泛型
 */
public interface OnItemClickListener<T>
{
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
