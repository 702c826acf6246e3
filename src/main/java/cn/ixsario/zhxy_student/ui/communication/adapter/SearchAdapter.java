/*
 * Adapter and Filter for searching contacts. The filter scans the full list allList for entries
 * whose name, nick or phone contains the typed text, then publishes the matches into mList, which
 * backs getCount, getItem and getView. allList is held by reference, so later changes to the
 * caller's list show up in later searches.
 */
package cn.ixsario.zhxy_student.ui.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.communication.model.ConstactsInfoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人：姓名、昵称或电话含有输入的文字
 */
public class SearchAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private ArrayList<ConstactsInfoEntity> allList;
	/** 搜索到的联系人 */
	public List<ConstactsInfoEntity> mList = new ArrayList<ConstactsInfoEntity>();
	private Filter filter;

	public SearchAdapter(Context context, ArrayList<ConstactsInfoEntity> list) {
		this.context = context;
		this.allList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ConstactsInfoEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
		}
		ConstactsInfoEntity entity = mList.get(position);
		((TextView) convertView.findViewById(R.id.searchItem_name)).setText(entity.getName());
		((TextView) convertView.findViewById(R.id.searchItem_sin)).setText(entity.getSignature());
		ImageView sex = (ImageView) convertView.findViewById(R.id.searchItem_sex);
		// sex is compared as the string "1": "1" shows icon_nan, and any other value, including
		// null, shows icon_nv.
		sex.setImageResource("1".equals(entity.getSex()) ? R.drawable.icon_nan : R.drawable.icon_nv);
		ImageLoader.getInstance().displayImage(entity.getHead(),
				(ImageView) convertView.findViewById(R.id.searchItem_iv), MyApplication.options);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created on first use and then reused, so all searches share one Filter.
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					// A null constraint returns results with null values, which publishResults
					// ignores, so the previous matches stay in mList.
					if (constraint == null) {// 输入清空：保留刚才的结果，选中的一项还要从mList里取
						return results;
					}
					List<ConstactsInfoEntity> found = new ArrayList<ConstactsInfoEntity>();
					// The text is trimmed, and matching is a case-sensitive substring test.
					// Example: "ab" matches the nick "xabc". Text that is empty after trimming
					// matches every entry with a non-null name, nick or phone.
					String text = constraint.toString().trim();
					for (ConstactsInfoEntity entity : allList) {
						if (contains(entity.getName(), text) || contains(entity.getNick(), text)
								|| contains(entity.getPhone(), text)) {
							found.add(entity);
						}
					}
					results.values = found;
					results.count = found.size();
					return results;
				}

				@Override
				@SuppressWarnings("unchecked")
				protected void publishResults(CharSequence constraint, FilterResults results) {
					if (results.values == null) {
						return;
					}
					mList = (List<ConstactsInfoEntity>) results.values;
					// With zero matches, the data set is marked invalid instead of changed.
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					// Text that a completing widget inserts for a chosen result: the contact's
					// name.
					return ((ConstactsInfoEntity) resultValue).getName();
				}
			};
		}
		return filter;
	}

	private static boolean contains(String value, String text) {
		// A null field never matches instead of throwing.
		return value != null && value.contains(text);
	}
}
