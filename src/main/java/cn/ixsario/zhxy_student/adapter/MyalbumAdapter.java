/*
 * List adapter for an album screen where each row is one date group: it shows the group's time and
 * up to three thumbnails from that group's picture list. Row views are recycled through a
 * ViewHolder stored as the view's tag. Tapping a row opens AblumPicActivity with that group's full
 * picture list and time.
 */
package cn.ixsario.zhxy_student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.MyalbumEntity;
import cn.ixsario.zhxy_student.bean.Myalbumitem;
import cn.ixsario.zhxy_student.ui.activity.AblumPicActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyalbumAdapter extends BaseAdapter {
	private Context ct;
	/**
	 * Overwritten on every getView call, so it holds the picture list of the row bound most
	 * recently.
	 */
	public List<MyalbumEntity> pictures;//每个日期下面的空间
	
	public List<Myalbumitem> myalbumitem;
	
	public MyalbumAdapter(Context ct,List<Myalbumitem> myalbumitem) {
		this.ct=ct;
		this.myalbumitem= myalbumitem;
	}

	@Override
	public int getCount() {
		return myalbumitem.size();
	}

	@Override
	public Object getItem(int position) {
		return myalbumitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the ID; the items have no ID of their own.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
		// 创建配置过得ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ct).build();
		ImageLoader.getInstance().init(config);
		pictures=new ArrayList<MyalbumEntity>();
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(ct, R.layout.item_myalbum_lv, null);
			viewHolder.ll_item_myalbum=(LinearLayout) convertView.findViewById(R.id.ll_item_myalbum);
			viewHolder.date=(TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.img1=(ImageView) convertView.findViewById(R.id.iv_img1);
			viewHolder.img2=(ImageView) convertView.findViewById(R.id.iv_img2);
			viewHolder.img3=(ImageView) convertView.findViewById(R.id.iv_img3);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row reuses its ViewHolder, so findViewById runs only once for each
			// inflated row.
			viewHolder = (ViewHolder) convertView.getTag();
		}
			
			pictures=myalbumitem.get(position).myalbumitem;
			viewHolder.date.setText(myalbumitem.get(position).getTime().trim());
			// 复用的视图可能隐藏过图片，先恢复显示
			viewHolder.img2.setVisibility(View.VISIBLE);
			viewHolder.img3.setVisibility(View.VISIBLE);
			// The list size sets how many image views stay visible. With 2 pictures, img1 and img2
			// are loaded and img3 is hidden. With 5 pictures, only indices 0 to 2 are shown. An
			// empty list matches no branch, so no image is loaded.
			if (pictures.size()==1) {
				ImageLoader.getInstance().displayImage(pictures.get(0).getUrl(),viewHolder.img1);
				viewHolder.img2.setVisibility(View.GONE);
				viewHolder.img3.setVisibility(View.GONE);
			}else if(pictures.size()==2){
				ImageLoader.getInstance().displayImage(pictures.get(0).getUrl(),viewHolder.img1);
				ImageLoader.getInstance().displayImage(pictures.get(1).getUrl(),viewHolder.img2);
				viewHolder.img3.setVisibility(View.GONE);
			}else if (pictures.size()>=3) {
				ImageLoader.getInstance().displayImage(pictures.get(0).getUrl(),viewHolder.img1);
				ImageLoader.getInstance().displayImage(pictures.get(1).getUrl(),viewHolder.img2);
				ImageLoader.getInstance().displayImage(pictures.get(2).getUrl(),viewHolder.img3);
			}
			viewHolder.ll_item_myalbum.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					intent.setClass(ct, AblumPicActivity.class);
					// Passes the group's whole picture list, not only the three thumbnails. The
					// cast throws ClassCastException unless the runtime list is Serializable, such
					// as an ArrayList.
					bundle.putSerializable("piclist", (Serializable) myalbumitem.get(position).myalbumitem);
					bundle.putString("time", myalbumitem.get(position).getTime().trim());
					intent.putExtras(bundle);
					ct.startActivity(intent);
				}
			});
		return convertView;
	}

	/**
	 * Holds the row's views, found once when the row is inflated.
	 */
	private class ViewHolder{
		private TextView date;
		private LinearLayout ll_item_myalbum;
		private ImageView img1;
		private ImageView img2;
		private ImageView img3;
	}
}
