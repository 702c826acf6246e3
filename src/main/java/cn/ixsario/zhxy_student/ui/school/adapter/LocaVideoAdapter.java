/*
 * Binds each video entry to a row through the CommonAdapter base: title, description, a formatted
 * last-update time and, when a picture address is present, an image loaded asynchronously with the
 * application's shared display options.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.VideoListEntity;
import cn.ixsario.zhxy_student.util.MD5Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LocaVideoAdapter extends CommonAdapter<VideoListEntity.DataBean.VideosBean> {

	public LocaVideoAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void convert(ViewHolder holder, VideoListEntity.DataBean.VideosBean videosBean) {
		holder.setText(R.id.study_title,videosBean.getTitle());
		holder.setText(R.id.study_content,videosBean.getDescript());
		// The update time must be numeric text, since Long.valueOf throws NumberFormatException
		// otherwise; the resulting long is formatted by MD5Utils.refFormatNowDate.
		String time = MD5Utils.refFormatNowDate(Long.valueOf(videosBean.getUpdatime()));
		holder.setText(R.id.study_time,"最后更新:"+time);
		// An empty picture string skips the image load for this row.
		if (!videosBean.getPicture().equals("")){
			ImageLoader.getInstance().displayImage(videosBean.getPicture(),
					holder.getImageView(R.id.studt_Iv), MyApplication.options);
		}
	}
}
