/*
 * Caches an inflated list row and its child views for adapter getView calls. get reuses the holder
 * stored in the row's tag when the layout id matches, otherwise it inflates a new row. getView
 * finds each id once with findViewById and afterwards serves it from a SparseArray.
 */
package cn.ixsario.zhxy_student.ui.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的控件缓存
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final int layoutId;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.layoutId = layoutId;
		// attachToRoot false gives the row the parent's layout params without adding it; the list
		// adds the row itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the row comes back as convertView.
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// Matching layoutId keeps rows of different item types from being reused for each other.
		// The tag of any convertView passed in must be a ViewHolder made here.
		if (convertView != null && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
			return (ViewHolder) convertView.getTag();
		}
		return new ViewHolder(context, parent, layoutId);
	}

	public View getConvertView() {
		return convertView;
	}

	public int getLayoutId() {
		return layoutId;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// A missing id is cached as null too, so it is looked up again on each call.
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 返回图片控件，由调用者加载图片
	 */
	public ImageView getImageView(int viewId) {
		return getView(viewId);
	}
}
