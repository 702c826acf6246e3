/*
 * Supplies a post's pictures to an AdapterView, one ImageView per pic entity, with each image
 * loaded asynchronously through the Universal Image Loader singleton. The constructor builds one
 * set of display options that every row reuses. The caller's list is held by reference: setList
 * swaps it, addRes appends to it and upDateRes refills it, and each then calls
 * notifyDataSetChanged so the view rebinds.
 */
package cn.ixsario.zhxy_student.ui.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.find.model.PersonMsgJson;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindFriendsListItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to it show up once the adapter is
     * notified.
     */
    private List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> list;
    private DisplayImageOptions options;

    public List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> getList() {
        return list;
    }

    public void setList(List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> lists) {
        // Empties the list object currently held, which may be the one passed to the constructor,
        // before the new reference replaces it.
        list.clear();
        this.list = lists;
        notifyDataSetChanged();
    }

    public void addRes(List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void upDateRes(List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> list) {
        System.out.println("33333+-+-"+list.size());
        // Unlike setList, this keeps the same list object and refills it with the given items.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public FindFriendsListItemAdapter(Context context, List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> list) {
        this.context = context;
        this.list = list;
        System.out.println("333+"+list.size());
        // The options show a placeholder while a download runs and cache results in memory and on
        // disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.load_producting) //设置图片下载期间显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();//构建完成
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A holder is created only for a freshly inflated row; a recycled row gets its ImageView
        // back from the tag and skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friends_gvitem, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonMsgJson.DataEntity.PostsEntity.PicsEntity picsEntity = list.get(i);
        // The entity's url is relative and is appended to a fixed media base, so a url of
        // pics/1.jpg loads that path under the base.
        ImageLoader.getInstance().displayImage("http://media.example/" + picsEntity.getUrl(), holder.image, options);
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }
}
