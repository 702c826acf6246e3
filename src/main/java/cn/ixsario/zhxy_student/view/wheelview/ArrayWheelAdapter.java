/*
 * List-backed item source for WheelView; each item's text is String.valueOf of it, so a null entry
 * shows as "null".
 */
package cn.ixsario.zhxy_student.view.wheelview;

import android.content.Context;

import java.util.List;

/**
 * 滚轮的数据：一个列表
 */
public class ArrayWheelAdapter<T> {

	protected Context context;
	private List<T> items;

	public ArrayWheelAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.size();
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items.get(index));
	}
}
