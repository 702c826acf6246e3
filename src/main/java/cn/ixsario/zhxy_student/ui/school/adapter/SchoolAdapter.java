/*
 * Renders school news articles in a list that uses two row layouts. The MultiItemTypeSupport
 * passed in decides which layout each article gets, and the base MultiItemCommonAdapter gives
 * convert a ViewHolder for that layout. convert then fills in the title, content and creation
 * time, and loads the cover image only for schoolnews_item.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.MyApplication;
import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.MultiItemCommonAdapter;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.MultiItemTypeSupport;
import cn.ixsario.zhxy_student.ui.school.model.SchoolsEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SchoolAdapter extends MultiItemCommonAdapter<SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans> {
    public SchoolAdapter(Context context, MultiItemTypeSupport<SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    /**
     * Both overrides forward to the base class unchanged.
     */
    @Override
    public void updateRes(List<SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans> datas) {
        super.updateRes(datas);
    }

    @Override
    public void addRes(List<SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans> datas) {
        super.addRes(datas);
    }

    @Override
    public void convert(ViewHolder holder, SchoolsEntity.DataBean.ArticlesBean.ArticlesBeans t) {
        // The holder's layout id tells the two row kinds apart; a layout matching neither case is
        // left unbound.
        switch (holder.getLayoutId()) {
            case R.layout.schoolnews_item:
                holder.setText(R.id.schoolNews_Title, t.getTitle());
                holder.setText(R.id.schoolNews_comtent, t.getContent());
                // The creation time is written into the lookNum field.
                holder.setText(R.id.schoolNews_lookNum, t.getCreatetime());
                // Universal Image Loader fetches the image asynchronously, using the app-wide
                // display options held in MyApplication.
                ImageLoader.getInstance().displayImage(t.getImg(), holder.getImageView(R.id.schoolNews_Iv), MyApplication.options);
                break;
            case R.layout.schoolnews_item02:
                holder.setText(R.id.schoolNews_Title02, t.getTitle());
                holder.setText(R.id.schoolNews_comtent02, t.getContent());
                holder.setText(R.id.schoolNews_lookNum02, t.getCreatetime());
                break;
        }
    }
}
