/*
 * List adapter base whose subclasses implement convert with the item position added. getView
 * repeats CommonAdapter's flow but calls the three-argument convert. The two-argument form is
 * sealed as a no-op so it cannot be used by mistake.
 */
package cn.ixsario.zhxy_student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;

/**
 * 通用列表适配器，convert时还给出条目的位置
 */
public abstract class BindAdapter<T> extends CommonAdapter<T> {

	public BindAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Still uses layoutId(position), so a subclass can vary the layout per row just as in
		// CommonAdapter.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId(position));
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	@Override
	public final void convert(ViewHolder holder, T t) {
	}

	public abstract void convert(ViewHolder holder, T t, int position);
}
