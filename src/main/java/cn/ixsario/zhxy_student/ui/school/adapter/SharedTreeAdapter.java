/*
 * Draws TreeListViewAdapter nodes as list rows, using the Node and mInflater the base class
 * supplies. Each row shows either a plain label with an optional icon, or a card with avatar,
 * name, sex icon, signature and a selection mark. Tapping a card reports the row's list position
 * through OnClickSelectListener.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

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

public class SharedTreeAdapter<T> extends TreeListViewAdapter<T> implements View.OnClickListener {

    /**
     * onClick calls this listener, so it must be set before any card row can be tapped.
     */
    private OnClickSelectListener onClickSelectListener;

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }

    /**
     * The base constructor does the setup and is the source of the declared exceptions.
     */
    public SharedTreeAdapter(ListView mTree, Context context, List<T> datas,
                             int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.name = (TextView) convertView.findViewById(R.id.searchItem_name);
            viewHolder.nameIcon = (ImageView) convertView.findViewById(R.id.searchItem_iv);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.searchItem_sex);
            viewHolder.singl = (TextView) convertView.findViewById(R.id.searchItem_sin);
            viewHolder.searchLayout_item = (RelativeLayout) convertView.findViewById(R.id.searchLayout_item);
            viewHolder.isShared = (ImageView) convertView.findViewById(R.id.searchItem_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The selection mark is always made visible, but its selected state is set only for card
        // rows.
        viewHolder.isShared.setVisibility(View.VISIBLE);
        //1、标记位置
        viewHolder.searchLayout_item.setTag(position);
        //2、标记boolean
        viewHolder.isShared.setTag(node.isSelect());


        // An icon of -1 takes the branch that may show a card; any other value is used as a
        // drawable resource beside the label.
        if (node.getIcon() == -1) {
            // An empty nickname or image falls back to the label row, e.g. a node with nick ""
            // shows only its name.
            if (node.getNick().equals("") || node.getImage().equals("")) {
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.searchLayout_item.setVisibility(View.GONE);
            } else {
                //绑定事件
                viewHolder.searchLayout_item.setOnClickListener(this);
                viewHolder.label.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.INVISIBLE);
                //用于控制群组展开和搜索结果显示
                viewHolder.searchLayout_item.setVisibility(View.VISIBLE);
                // A node named "群组" (group) is shown as a label even when it has a nickname and
                // image; a sex of "1" then picks icon_nan and "2" picks icon_nv.
                if (node.getName().equals("群组")) {
                    viewHolder.searchLayout_item.setVisibility(View.GONE);
                    viewHolder.label.setVisibility(View.VISIBLE);
                }
                if (node.getSex().equals("1")) {
                    viewHolder.sex.setImageResource(R.drawable.icon_nan);
                } else if (node.getSex().equals("2")) {
                    viewHolder.sex.setImageResource(R.drawable.icon_nv);
                }
                viewHolder.isShared.setSelected(node.isSelect());
                ImageLoader.getInstance().displayImage(node.getImage(), viewHolder.nameIcon, MyApplication.options);
                viewHolder.singl.setText(node.getSignature());
            }
        } else {
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.searchLayout_item.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        // The label and the card's name both get the node name, so whichever one is visible shows
        // it.
        viewHolder.label.setText(node.getName());
        viewHolder.name.setText(node.getName());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLayout_item:
                // Only card rows register this listener, so the tag here is always the int
                // position set in getConvertView.
                onClickSelectListener.setSelect((int) v.getTag());
                break;
        }
    }

    public interface OnClickSelectListener {
        void setSelect(int position);
    }

    private final class ViewHolder {
        ImageView icon;
        ImageView nameIcon;
        ImageView sex;
        TextView label;
        TextView singl;
        TextView name;
        RelativeLayout searchLayout_item;
        ImageView isShared;
    }
}
