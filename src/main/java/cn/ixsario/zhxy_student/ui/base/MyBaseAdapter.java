/*
 * Adapter base over a raw, untyped list held by reference. Subclasses get an inflater and a
 * BitmapUtils built from the activity and only have to write getView.
 */
package cn.ixsario.zhxy_student.ui.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 列表适配器基类：数据为listData，子类只需写getView
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Activity activity;
	protected List listData;
	protected LayoutInflater layoutInflater;
	protected BitmapUtils bitmapUtils;

	public MyBaseAdapter(Activity activity, List listData) {
		this.activity = activity;
		this.listData = listData;
		layoutInflater = LayoutInflater.from(activity);
		bitmapUtils = new BitmapUtils(activity);
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setListData(List listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, although getItem would still throw if called.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
