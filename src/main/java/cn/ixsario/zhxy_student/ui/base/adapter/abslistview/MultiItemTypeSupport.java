/*
 * Lets a list adapter choose a layout and view type for each item.
 */
package cn.ixsario.zhxy_student.ui.base.adapter.abslistview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
