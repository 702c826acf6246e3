/*
 * Adapter for lists with several row layouts. Both the view type and the layout id come from the
 * same MultiItemTypeSupport for each position and item.
 */
package cn.ixsario.zhxy_student.ui.base.adapter.abslistview;

import android.content.Context;

/**
 * 多种布局的列表适配器：布局由MultiItemTypeSupport按位置选择
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

	protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

	public MultiItemCommonAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
		// -1 is a placeholder, since layoutId(position) below never reads the stored layout id.
		super(context, -1);
		mMultiItemTypeSupport = multiItemTypeSupport;
	}

	@Override
	public int getViewTypeCount() {
		return mMultiItemTypeSupport.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		// Android requires each returned type to lie in 0 to getViewTypeCount()-1, so the support
		// object must keep the two consistent.
		return mMultiItemTypeSupport.getItemViewType(position, getItem(position));
	}

	@Override
	protected int layoutId(int position) {
		return mMultiItemTypeSupport.getLayoutId(position, getItem(position));
	}
}
