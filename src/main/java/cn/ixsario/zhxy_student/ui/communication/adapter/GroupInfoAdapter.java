/*
 * Binds group members to a list or grid whose item layout the caller chooses, showing each
 * member's nickname and avatar through the CommonAdapter base.
 */
package cn.ixsario.zhxy_student.ui.communication.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.communication.model.GroupInfoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupInfoAdapter extends CommonAdapter<GroupInfoEntity.DataBean.GroupMembersBean> {

    public GroupInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);

    }

    @Override
    public void convert(ViewHolder holder, GroupInfoEntity.DataBean.GroupMembersBean t) {
        // The avatar loads asynchronously via ImageLoader, using the app-wide options, into the
        // holder's image view.
        holder.setText(R.id.gv_name,t.getNick());
        ImageLoader.getInstance().displayImage(t.getHead(), holder.getImageView(R.id.gv_cir), MyApplication.options);

    }
}
