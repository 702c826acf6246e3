/*
 * Generic list adapter that owns its data list and fills each row through convert. The data is
 * replaced by updateRes or appended by addRes, and both notify the view. getView asks
 * layoutId(position) for the row layout, which subclasses override to vary the layout per
 * position.
 */
package cn.ixsario.zhxy_student.ui.base.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：数据由updateRes/addRes给出，每项由convert填写
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/**
	 * Internal list owned by the adapter; callers' lists are only copied into it, never kept.
	 */
	protected List<T> mDatas = new ArrayList<T>();
	protected int layoutId;

	public CommonAdapter(Context context, int layoutId) {
		this.mContext = context;
		this.layoutId = layoutId;
	}

	/**
	 * Clears first, so passing null leaves the adapter empty and still notifies.
	 */
	public void updateRes(List<T> datas) {
		mDatas.clear();
		addRes(datas);
	}

	public void addRes(List<T> datas) {
		// A null list appends nothing, but the change notification is still sent.
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId(position));
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	protected int layoutId(int position) {
		return layoutId;
	}

	public abstract void convert(ViewHolder holder, T t);
}
