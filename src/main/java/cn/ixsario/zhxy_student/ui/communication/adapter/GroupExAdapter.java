/*
 * Feeds an ExpandableListView with entries bucketed by member category. Each DataBean is one
 * header whose code (1 teacher, 2 student, 3 parent) picks its title, and its list holds the
 * entries shown as child rows. upRes swaps in a new list and notifies the view. Counts, lookups
 * and views all read that same list by position, and ids are simply the positions.
 */
package cn.ixsario.zhxy_student.ui.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.communication.model.GroupEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别：
 * 1 代表老师
 * 2 代表学生
 * 3 代表家长
 */
public class GroupExAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Static, so every adapter instance and any other class reading it share one list; upRes on
     * any instance replaces it for all.
     */
    public static List<GroupEntity.DataBean> data = new ArrayList<>();
    public GroupExAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then redraws; passing null
     * leaves zero groups.
     */
    public void upRes(List<GroupEntity.DataBean> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }
    /*****************
     *  获取组的大小
     *  @return 组的总数
     *****************/
    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }
    /*****************
     *  获取一级标签下二级标签的总数
     *  @param groupPosition 组的位置
     *  @return 指定组中的子元素数
     *****************/
    @Override
    public int getChildrenCount(int groupPosition) {
        // Reached only when data is non-null, since getGroupCount returns 0 otherwise; a group
        // whose list is null shows no children.
        return data.get(groupPosition).getList() == null ? 0 : data.get(groupPosition).getList().size();
    }

    /*****************
     *  获取指定的组数据
     *  @param groupPosition 组的位置
     *  @return 指定组的类别
     *****************/
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's category code, not the DataBean itself.
        return data.get(groupPosition).getCode();
    }


    /*****************
     *  获取二级标签的数据
     *  @param  groupPosition
     *  @param  childPosition
     *  @return 指定组中的数据
     *****************/
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /*****************
     *  获取ID
     *  @param  groupPosition
     *  @param  childPosition
     *  @return childPosition 子元素的ID
     *****************/
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /*****************
     *  组和子元素是否稳定，即底层数据的更改不会影响，返回true
     *  @return 子元素和组稳定返回true, 否则返回false
     *****************/
    @Override
    public boolean hasStableIds() {
        return true;
    }


    /*****************
     *  获取显示指定组的视图对象
     *  @param groupPosition 组位置
     *  @param isExpanded 该组是展开状态还是伸缩状态
     *  @param convertView 重用已有的视图对象
     *  @param parent 返回的视图对象始终依附于的视图组
     *  @return 对应于组的视图对象
     *****************/
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no state from an
        // earlier group carries over.
        LinearLayout relative = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ex_groupitem, null);
        TextView tv = (TextView) relative.findViewById(R.id.ex_groupTv);
        // Codes other than 1 to 3 leave the layout's default text in the title.
        switch (data.get(groupPosition).getCode()) {
            case 1:
                tv.setText("老师群");
                break;
            case 2:
                tv.setText("学生群");
                break;
            case 3:
                tv.setText("家长群");
                break;
        }
        // Selection mirrors expansion, so the title's selected-state styling tracks whether the
        // group is open.
        if (isExpanded) {//展开
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        return relative;
    }

    /*****************
     *  获取一个视图对象，显示指定组中的指定子元素数据。
     *  @param groupPosition 组位置
     *  @param childPosition 子元素位置
     *  @param isLastChild 子元素是否处于组中的最后一个
     *  @param convertView 重用已有的视图(View)对象
     *  @param parent 返回的视图对象始终依附于的视图组
     *  @return 返回一个视图对象
     *****************/
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Like group rows, each child row is inflated anew; the name, avatar URL and notice come
        // from the child at childPosition, and the avatar loads asynchronously with the app-wide
        // options.
        RelativeLayout re = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.search_item, null);
        TextView name = (TextView) re.findViewById(R.id.searchItem_name);
        ImageView nameIcon = (ImageView) re.findViewById(R.id.searchItem_iv);
        TextView singl = (TextView) re.findViewById(R.id.searchItem_sin);

        name.setText(data.get(groupPosition).getList().get(childPosition).getName());
        ImageLoader.getInstance().displayImage(data.get(groupPosition).getList().get(childPosition).getIcon(),nameIcon,MyApplication.options);
        singl.setText(data.get(groupPosition).getList().get(childPosition).getNotice());
        return re;
    }

    /*****************
     *  能否处理对子项的更改
     *  @param groupPosition 组位置
     *  @param childPosition 子元素位置
     *  @return 无论什么子项是可选择的返回true ，否则返回false
     *****************/
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
