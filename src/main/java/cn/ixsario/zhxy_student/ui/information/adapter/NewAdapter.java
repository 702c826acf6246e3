/*
 * Feeds a ListView with information entries, inflating one row layout that shows a full-width
 * header image, a title, a view count, an author name and a relative time. Rows are built in
 * getView, which caches the looked-up views in an Item holder stored as the row's tag and then
 * fills them according to the row type. Tapping a row in the top-image case opens
 * SurpriseContentActivity with the entry's id under the "adid" extra. The list can be swapped with
 * setData, after which notifyDataSetChanged is needed for the view to refresh.
 */
package cn.ixsario.zhxy_student.ui.information.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.information.activity.SurpriseContentActivity;
import cn.ixsario.zhxy_student.ui.information.model.AdvJson.DataEntity.InformationsEntity;
import cn.ixsario.zhxy_student.util.DataUtils;
import cn.ixsario.zhxy_student.util.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 资讯 底部
 * 
 */
public class NewAdapter extends BaseAdapter {
	/** 上方带图片 */
	private static final int TOP_TYPE = 0;
	/** 右边一张图片 */
	private static final int ONE_IMG_RIGHT = 1;
	/** 左边一张图片 */
	private static final int ONE_IMG_LEFT = 2;
	/** 三张图片 */
	private static final int THREE_IMG = 3;

	/**
	 * Backing entries. This may be null, in which case getCount reports 0, but getItem and getView
	 * index it directly and rely on that count to keep the ListView from calling them.
	 */
	private List<InformationsEntity> list;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private Activity activity;

	public NewAdapter(Activity activity, List<InformationsEntity> list) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.list = list;
		// Configures the shared Universal Image Loader singleton with default settings from the
		// activity before any row requests an image.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the reference only and notifies no observers, so the caller must trigger the
	 * refresh.
	 */
	public void setData(List<InformationsEntity> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = null;
		// BaseAdapter's getItemViewType returns 0 unless overridden, and this class does not
		// override it, so this value selects TOP_TYPE.
		int type = getItemViewType(position);
		InformationsEntity data = list.get(position);
		if (convertView == null) {
			item = new Item();
			// Passing a null parent means the layout parameters on the row root in XML are not
			// applied, and the ListView supplies its own.
			convertView = inflater.inflate(
					R.layout.super_fragment_three, null);
			item.super_fragment_three_item = (RelativeLayout) convertView
					.findViewById(R.id.super_fragment_three_item);
			item.new_adapter_top_img = (ImageView) convertView
					.findViewById(R.id.new_adapter_top_img);
			item.new_adapter_top_tv = (TextView) convertView
					.findViewById(R.id.new_adapter_top_tv);
			item.surprise_item_three_number = (TextView) convertView
					.findViewById(R.id.surprise_item_three_number);
			item.surprise_item_three_name = (TextView) convertView
					.findViewById(R.id.surprise_item_three_name);
			item.surprise_item_three_time = (TextView) convertView
					.findViewById(R.id.surprise_item_three_time);
			// The header image is stretched to the screen width with wrapping height and capped at
			// five widths tall, so on a 1080-pixel-wide screen it may reach 1080 by 5400.
			int width=ScreenUtil.getScreenWidth(activity);
			ViewGroup.LayoutParams params = item.new_adapter_top_img.getLayoutParams();
			params.width=width;
			params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
			item.new_adapter_top_img.setLayoutParams(params);
			item.new_adapter_top_img.setMaxWidth(width);
			item.new_adapter_top_img.setMaxHeight(width*5);
			
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		switch (type) {
		case TOP_TYPE:
			imageLoader.displayImage(data.getHead(), item.new_adapter_top_img,
					MyApplication.options);
			// Appending an empty string turns each value into text, so a null field shows as
			// "null" instead of failing.
			item.new_adapter_top_tv.setText(data.getTitle() + "");
			item.surprise_item_three_number.setText(data.getViewNum() + "");
			item.surprise_item_three_name.setText(data.getUserName() + "");
			item.surprise_item_three_time.setText(DataUtils
					.getTimeByCurrentTime(data.getCreateTime()));
			// The entity goes on the row's tag and the listener reads it back from the clicked
			// view, so a recycled row always opens the entry it currently shows.
			item.super_fragment_three_item.setTag(data);
			item.super_fragment_three_item
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							InformationsEntity data = (InformationsEntity) v
									.getTag();
							Intent intent = new Intent();
							intent.setClass(activity,
									SurpriseContentActivity.class);
							intent.putExtra("adid",
									data.getId());
							activity.startActivity(intent);
						}
					});
			break;
		case ONE_IMG_LEFT:

			// This listener starts the same activity without any extra.
			item.new_adapter_top_img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(activity, SurpriseContentActivity.class);
							activity.startActivity(intent);

						}
					});
			break;
		case ONE_IMG_RIGHT:

			break;
		case THREE_IMG:

			break;
		}

		return convertView;
	}

	/**
	 * View holder for one row, filled once when the row is inflated and reused while the row is
	 * recycled.
	 */
	public class Item {
		private RelativeLayout super_fragment_three_item;
		private ImageView new_adapter_top_img;
		private TextView new_adapter_top_tv;
		private TextView surprise_item_three_number;
		private TextView surprise_item_three_name;
		private TextView surprise_item_three_time;

	}

}
