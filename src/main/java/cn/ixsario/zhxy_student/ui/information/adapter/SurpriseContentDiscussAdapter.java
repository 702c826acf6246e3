/*
 * Fills list rows with comments from the adapter's list and reuses row views through an Item
 * holder stored as each view's tag. Each row shows the avatar, name, time relative to now, praise
 * count and text. When a comment's isPraise is 0, the praise icon is clickable and passes the row
 * position to the hosting SurpriseContentDiscussActivity's commFavoTask. Otherwise its click
 * listener is cleared.
 */
package cn.ixsario.zhxy_student.ui.information.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.MyBaseAdapter;
import cn.ixsario.zhxy_student.ui.information.activity.SurpriseContentDiscussActivity;
import cn.ixsario.zhxy_student.ui.information.model.ContenJson.DataEntity.CommentsEntity;
import cn.ixsario.zhxy_student.util.DataUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 资讯评论适配器
 */
public class SurpriseContentDiscussAdapter extends MyBaseAdapter {

	private ImageLoader imageLoader;

	public SurpriseContentDiscussAdapter(Activity activity, List listData) {
		super(activity, listData);
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with a default configuration each time an
		// adapter is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Item item = null;
		System.out.println("-----5 " + listData.size());
		// Every list element must be a CommentsEntity, or this cast throws ClassCastException.
		final CommentsEntity comment = (CommentsEntity) listData.get(position);
		// Inflates and looks up child views only when no recycled row is offered, so findViewById
		// runs once per row view.
		if (convertView == null) {
			item = new Item();
			convertView = layoutInflater.inflate(
					R.layout.surprise_content_discuss_item, null);
			item.surprise_content_discuss_img = (ImageView) convertView
					.findViewById(R.id.surprise_content_discuss_img);
			item.surprise_content_discuss_name = (TextView) convertView
					.findViewById(R.id.surprise_content_discuss_name);
			item.surprise_content_discuss_time = (TextView) convertView
					.findViewById(R.id.surprise_content_discuss_time);
			item.surprise_content_discuss_num = (TextView) convertView
					.findViewById(R.id.surprise_content_discuss_num);
			item.surprise_content_discuss_content = (TextView) convertView
					.findViewById(R.id.surprise_content_discuss_content);
			item.surprise_content_discuss_num_img = (ImageView) convertView
					.findViewById(R.id.surprise_content_discuss_num_img);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (comment.getUserHead() != null) {

			imageLoader.displayImage(comment.getUserHead(),
					item.surprise_content_discuss_img, MyApplication.options);
		}
		if (comment.getUserName() != null) {

			item.surprise_content_discuss_name.setText(comment.getUserName()
					+ "");

		}
		item.surprise_content_discuss_time.setText(DataUtils
				.getTimeByCurrentTime(comment.getCreateTime()) + "");
		item.surprise_content_discuss_num.setText(comment.getPraiseNum() + "");
		item.surprise_content_discuss_content.setText(comment.getContent() + "");
		// Value 0 shows the gread icon and enables clicking; any other value shows ungread with no
		// listener.
		if (comment.getIsPraise() == 0) {

			item.surprise_content_discuss_num_img.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.gread));
			// Stores the position on the icon itself, so a recycled view's click reports the row
			// it currently shows.
			item.surprise_content_discuss_num_img.setTag(position);
			item.surprise_content_discuss_num_img
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reads the tag back through its string form into an int; for example,
							// tag 3 gives index 3.
							int index = Integer.valueOf("" + v.getTag());

							((SurpriseContentDiscussActivity) activity).commFavoTask(index);
						}
					});
		} else {
			item.surprise_content_discuss_num_img.setImageDrawable(activity
					.getResources().getDrawable(R.drawable.ungread));
			// Clears any listener left by an earlier row that had isPraise 0.
			item.surprise_content_discuss_num_img.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Holds one row's child views so reuse skips repeated lookups.
	 */
	class Item {
		private ImageView surprise_content_discuss_img;
		private TextView surprise_content_discuss_name;
		private TextView surprise_content_discuss_time;
		private TextView surprise_content_discuss_num;
		private TextView surprise_content_discuss_content;
		private ImageView surprise_content_discuss_num_img;

	}

}
