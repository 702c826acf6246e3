/*
 * Binds news article entries to rows of two layouts through MultiItemCommonAdapter, where the
 * MultiItemTypeSupport passed in decides which layout each entry uses. convert then branches on
 * the holder's layout id. The first layout gets title, content, creation time and an image, and
 * the second gets the same three texts without an image. The updateRes and addRes overrides only
 * forward to the base.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.MultiItemCommonAdapter;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.MultiItemTypeSupport;
import cn.ixsario.zhxy_student.ui.school.model.MoreInfoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreInfoAdapter extends MultiItemCommonAdapter<MoreInfoEntity.DataBean.ArticlesBean>{


    public MoreInfoAdapter(Context context, MultiItemTypeSupport<MoreInfoEntity.DataBean.ArticlesBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void updateRes(List<MoreInfoEntity.DataBean.ArticlesBean> datas) {
        super.updateRes(datas);
    }

    @Override
    public void addRes(List<MoreInfoEntity.DataBean.ArticlesBean> datas) {
        super.addRes(datas);
    }

    @Override
    public void convert(ViewHolder holder, MoreInfoEntity.DataBean.ArticlesBean multiItem) {
        // A layout id matching neither case leaves the row as it was inflated.
        switch (holder.getLayoutId()) {
            case R.layout.schoolnews_item:
                holder.setText(R.id.schoolNews_Title, multiItem.getTitle());
                holder.setText(R.id.schoolNews_comtent, multiItem.getContent());
                holder.setText(R.id.schoolNews_lookNum, multiItem.getCreatetime());
                // The image is requested from the shared ImageLoader with the application's
                // display options and loads asynchronously into the row's image view.
                ImageLoader.getInstance().displayImage(multiItem.getImg(),
                        holder.getImageView(R.id.schoolNews_Iv), MyApplication.options);
                break;
            // The second layout uses its own view ids, so its text views are distinct from those
            // of the first layout.
            case R.layout.schoolnews_item02:
                holder.setText(R.id.schoolNews_Title02, multiItem.getTitle());
                holder.setText(R.id.schoolNews_comtent02, multiItem.getContent());
                holder.setText(R.id.schoolNews_lookNum02, multiItem.getCreatetime());
                break;

        }
    }
}
