/*
 * Shows the collected information entries from the list held by the base adapter as list rows with
 * title, author name, relative creation time and cover image. getView inflates the row layout only
 * when no recycled view is given. It caches the child views in an Item holder stored as the view's
 * tag, so a reused row skips the findViewById lookups.
 */
package cn.ixsario.zhxy_student.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.MyBaseAdapter;
import cn.ixsario.zhxy_student.ui.model.MyCollectJson;
import cn.ixsario.zhxy_student.util.DataUtils;

import java.util.List;

/**
 * 收藏界面适配器
 */
public class CollectAdapter extends MyBaseAdapter {

    public CollectAdapter(Activity activity, List listData) {
        super(activity, listData);
    }

    /**
     * Every element of listData must be a MyCollectJson.DataEntity.InformationsEntity, or the cast
     * below throws ClassCastException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Item item;
        if (convertView==null){
              item=new Item();
              convertView=layoutInflater.inflate(R.layout.item_listview_collection,null);
              item.item_collection_tv_title=(TextView) convertView.findViewById(R.id.item_collection_tv_title);
              item.item_collection_tv_auname=(TextView) convertView.findViewById(R.id.item_collection_tv_auname);
              item.item_collection_tv_issuetime=(TextView) convertView.findViewById(R.id.item_collection_tv_issuetime);
              item.item_collection_tv_readnum=(TextView) convertView.findViewById(R.id.item_collection_tv_readnum);
              item.item_collection_iv_coverimg=(ImageView) convertView.findViewById(R.id.item_collection_iv_coverimg);
              convertView.setTag(item);
        }else {
               // This works only because the inflate branch always sets the Item as the tag before
               // the view is first returned.
               item=(Item)convertView.getTag();
        }
        MyCollectJson.DataEntity.InformationsEntity collection=(MyCollectJson.DataEntity.InformationsEntity) listData.get(position);
        item.item_collection_tv_title.setText(collection.getTitle());
        // The creation time, formatted relative to now, goes into the read-count view. The
        // issue-time view is never set in this method.
        item.item_collection_tv_readnum.setText(DataUtils.getTimeByCurrentTime(collection.getCreateTime()));
        // The cover image is loaded from the entry's head value through the inherited bitmap
        // utility.
        bitmapUtils.display(item.item_collection_iv_coverimg, collection.getHead());
        item.item_collection_tv_auname.setText(collection.getUserName());
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled view is bound without searching its hierarchy
     * again.
     */
    class Item{
        private TextView item_collection_tv_title;

        private TextView item_collection_tv_auname;

        private TextView item_collection_tv_issuetime;

        private TextView item_collection_tv_readnum;

        private ImageView item_collection_iv_coverimg;
    }
}
