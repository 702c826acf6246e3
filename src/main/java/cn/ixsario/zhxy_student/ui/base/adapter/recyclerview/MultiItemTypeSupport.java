/*
 * Recycler adapter contract: map an item to a type, then that type to a layout.
 */
package cn.ixsario.zhxy_student.ui.base.adapter.recyclerview;

/**
 * 多类型支持接口
 */
public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);

}
