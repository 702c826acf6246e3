/*
 * Feeds a list of album entries to an AdapterView, inflating one image cell per entry and loading
 * each entry's URL into it through Universal Image Loader. Rows are recycled via a ViewHolder kept
 * as the view's tag.
 */
package cn.ixsario.zhxy_student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.MyalbumEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class AlbumPicAdapter extends BaseAdapter {
	private Context ct;
	public List<MyalbumEntity> data;
	
	public AlbumPicAdapter(Context ct, List<MyalbumEntity> data) {
		this.ct=ct;
		this.data=data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
		// 创建配置过得ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ct).build();
		ImageLoader.getInstance().init(config);
		// A null convertView means no row can be reused, so one is inflated and its holder
		// attached; otherwise the holder is read back from the tag.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(ct, R.layout.item_albumpic, null);
			viewHolder.img=(ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and reused rows alike, so a recycled ImageView shows the current entry's
		// image.
		ImageLoader.getInstance().displayImage(data.get(position).getUrl(),viewHolder.img);
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView img;
	}
}
