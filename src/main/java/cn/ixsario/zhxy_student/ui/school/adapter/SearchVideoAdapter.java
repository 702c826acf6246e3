/*
 * Lists videos and narrows them by prefix as the user types. mList holds what the rows show. The
 * first filter pass snapshots it into mUnfilteredData, each later pass matches against that
 * snapshot, and publishResults swaps mList for the result. Once filtering has started, addRes
 * sends new pages into the snapshot. updateRes drops the snapshot and resets mList, so the next
 * filter pass starts from the new data.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.VideoListEntity;
import cn.ixsario.zhxy_student.util.MD5Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * publishResults replaces this whole list, so after filtering it is no longer the list passed
     * to the constructor.
     */
    public ArrayList<VideoListEntity.DataBean.VideosBean> mList;
    /**
     * Null until the first filter pass; after that it is the full set that every query is matched
     * against.
     */
    private ArrayList<VideoListEntity.DataBean.VideosBean> mUnfilteredData;
    private ArrayFilter mFilter;

    public SearchVideoAdapter(Context context, ArrayList<VideoListEntity.DataBean.VideosBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void addRes(List<VideoListEntity.DataBean.VideosBean> data) {
        // 筛选过后，新数据加入筛选所用的全部数据
        if (mUnfilteredData != null) {
            mUnfilteredData.addAll(data);
        } else {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void updateRes(List<VideoListEntity.DataBean.VideosBean> data) {
        // Dropping the snapshot first makes the next filter pass copy from the fresh mList instead
        // of matching stale videos.
        mUnfilteredData = null;
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.study_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.study_title);
            holder.tv_sin =  (TextView) view.findViewById(R.id.study_content);
            holder.tv_time = (TextView) view.findViewById(R.id.study_time);
            holder.tv_onlineNum = (TextView) view.findViewById(R.id.study_onlineNum);
            holder.iv_head = (ImageView) view.findViewById(R.id.studt_Iv);
            view.setTag(holder);
        }
        VideoListEntity.DataBean.VideosBean video = mList.get(position);
        holder.tv_name.setText(video.getTitle());
        holder.tv_sin.setText(video.getDescript());
        holder.tv_time.setText(MD5Utils.refFormatNowDate(Long.valueOf(video.getUpdatime())));
        ImageLoader.getInstance().displayImage(video.getPicture(), holder.iv_head, MyApplication.options);
        return view;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every query.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<VideoListEntity.DataBean.VideosBean>(mList);
            }

            // An empty or null prefix returns the snapshot list itself, so after publishing, mList
            // and mUnfilteredData are the same object.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<VideoListEntity.DataBean.VideosBean> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                // Both sides are lower-cased, so "Mat" keeps a title "math class" or an uploader
                // "maths dept", but not a title "applied math".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<VideoListEntity.DataBean.VideosBean> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                ArrayList<VideoListEntity.DataBean.VideosBean> newValues = new ArrayList<VideoListEntity.DataBean.VideosBean>(count);

                // Keep items whose title or uploader starts with the prefix
                for (int i = 0; i < count; i++) {
                    VideoListEntity.DataBean.VideosBean video = unfilteredValues.get(i);
                    // Null entries, null titles and null uploaders never match. The uploader is
                    // checked only when the title fails, so a video is added once even if both
                    // fields match.
                    if (video != null) {

                        if (video.getTitle() != null && video.getTitle().toLowerCase().startsWith(prefixString)) {
                            newValues.add(video);
                        } else if (video.getUploader() != null && video.getUploader().toLowerCase().startsWith(prefixString)) {
                            newValues.add(video);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mList = (ArrayList<VideoListEntity.DataBean.VideosBean>) results.values;
            // An empty result invalidates the data set; any other result only signals a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    private class ViewHolder {
        ImageView iv_head;
        TextView tv_name, tv_sin;
        TextView tv_time;
        TextView tv_onlineNum;
    }
}
