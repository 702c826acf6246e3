/*
 * Renders the nodes of a TreeListViewAdapter as rows of two kinds: a tree label with an optional
 * icon, or a contact entry with avatar, gender and signature. The base class keeps the ListView,
 * data and default expand level and supplies the inflater. getConvertView receives each node with
 * its position and a possibly recycled view, decides which of the two parts of list_item to show,
 * and fills it.
 */
package cn.ixsario.zhxy_student.ui.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.communication.tree.Node;
import cn.ixsario.zhxy_student.ui.communication.tree.TreeListViewAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * All arguments go straight to TreeListViewAdapter, whose constructor declares the two checked
     * exceptions passed on here.
     */
    public SimpleTreeAdapter(ListView mTree, Context context,
                             List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row and cached in its tag; recycled rows
        // reuse the holder, so every visibility used below has to be set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.name = (TextView) convertView.findViewById(R.id.searchItem_name);

            viewHolder.nameIcon = (ImageView) convertView.findViewById(R.id.searchItem_iv);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.searchItem_sex);
            viewHolder.singl = (TextView) convertView.findViewById(R.id.searchItem_sin);
            viewHolder.searchLayout_item = (RelativeLayout) convertView.findViewById(R.id.searchLayout_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An icon of -1 means no resource icon: nodes with an empty nick or image show as a plain
        // label, and the others as a contact row.
        if (node.getIcon() == -1) {

            if (node.getNick().equals("")||node.getImage().equals("")) {
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.searchLayout_item.setVisibility(View.GONE);

            } else {
                viewHolder.label.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.searchLayout_item.setVisibility(View.VISIBLE);
                // A node named "群组" always falls back to the label row, even with a nick and image
                // set.
                if (node.getName().equals("群组")) {
                    viewHolder.searchLayout_item.setVisibility(View.GONE);
                    viewHolder.label.setVisibility(View.VISIBLE);
                }
                // Sex "1" selects the male icon and "2" the female one.
                if (node.getSex().equals("1")) {
                    viewHolder.sex.setImageResource(R.drawable.icon_nan);
                } else if (node.getSex().equals("2")) {
                    viewHolder.sex.setImageResource(R.drawable.icon_nv);
                }
                ImageLoader.getInstance().displayImage(node.getImage(), viewHolder.nameIcon,MyApplication.options);
                viewHolder.singl.setText(node.getSignature());

            }
        } else {
            // Any other icon value is taken as a drawable resource and shown beside the label,
            // with the contact row hidden.
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.searchLayout_item.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        // Both texts get the node name whichever part is visible, so the hidden one is filled too.
        viewHolder.label.setText(node.getName());
        viewHolder.name.setText(node.getName());

        return convertView;
    }

    /**
     * Caches a row's child views: icon and label for the tree layout, and the rest for the contact
     * layout.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;

        TextView name;
        RelativeLayout searchLayout_item;
        ImageView nameIcon;
        ImageView sex;
        TextView singl;
    }

}
