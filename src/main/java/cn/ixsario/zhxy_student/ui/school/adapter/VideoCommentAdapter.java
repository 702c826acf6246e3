/*
 * Fills a list row for each video comment with the commenter's nick, the comment time and the
 * comment text, through the convert hook of the CommonAdapter base.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;
import cn.ixsario.zhxy_student.ui.school.model.VideoCommentEntity;

public class VideoCommentAdapter extends CommonAdapter<VideoCommentEntity.DataBean.CommentsBean> {
    public VideoCommentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, VideoCommentEntity.DataBean.CommentsBean t) {
        // Binding is keyed on the holder's layout id, so rows inflated from any layout other than
        // videocomment_lv keep whatever text they already had.
        switch (holder.getLayoutId()) {
            case R.layout.videocomment_lv:
                holder.setText(R.id.videoComment_nick, t.getNick());
                holder.setText(R.id.videoComment_time, t.getDatetime());
                holder.setText(R.id.videoComment_content, t.getComment());
                break;
        }
    }
}
