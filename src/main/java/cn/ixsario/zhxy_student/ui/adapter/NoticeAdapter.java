/*
 * Lists school notices, showing each notice's text and creation date. The adapter works directly
 * on the list given to its constructor. addRes appends to that list and upDateRes replaces its
 * contents, and both then call notifyDataSetChanged so the list view redraws. getView reuses
 * recycled rows through a ViewHolder stored as the view tag.
 */
package cn.ixsario.zhxy_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.model.SchoolsEntity;

import java.util.List;

public class NoticeAdapter  extends BaseAdapter {
    private Context context;          //上下文
    private LayoutInflater inflater;      //布局填充器
    /**
     * viewHolder and v are fields shared by all getView calls. Each call overwrites them before
     * use, so they only ever hold the row being bound at that moment.
     */
    private ViewHolder viewHolder;
    private List<SchoolsEntity.DataBean.NoticesBean.NoticesBeans> notices;
    private View v=null;
    /**
     * The list is kept by reference, so addRes and upDateRes also change the caller's list. It
     * must be non-null and modifiable for them, though getCount tolerates null.
     */
    public NoticeAdapter(Context context,List<SchoolsEntity.DataBean.NoticesBean.NoticesBeans> notices){
        this.notices=notices;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    public void addRes(List<SchoolsEntity.DataBean.NoticesBean.NoticesBeans> data){
        notices.addAll(data);
        notifyDataSetChanged();     //更新
    }
    /**
     * If data is the same list object as notices, clear empties it first, so nothing is added
     * back.
     */
    public void upDateRes(List<SchoolsEntity.DataBean.NoticesBean.NoticesBeans> data){
        notices.clear();
        notices.addAll(data);
        notifyDataSetChanged();
        System.out.println("999"+data.size());
    }
    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return notices==null?0:notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it follows the slot and not the notice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflated without attaching to a parent, because the list view adds the returned row
            // itself.
            v = inflater.inflate(R.layout.item_noticelist,null,false);
            viewHolder=new ViewHolder();
            viewHolder.tv_notice_title= (TextView) v.findViewById(R.id.tv_notice_title);
            viewHolder.tv_notice_date= (TextView) v.findViewById(R.id.tv_notice_date);
            v.setTag(viewHolder);

        }else{
            v=convertView;
            viewHolder= (ViewHolder) v.getTag();
        }
        SchoolsEntity.DataBean.NoticesBean.NoticesBeans noticesBeans = notices.get(position);
        viewHolder.tv_notice_title.setText(noticesBeans.getText());
        // The date is shown exactly as the entity holds it, with no formatting.
        viewHolder.tv_notice_date.setText(noticesBeans.getCreatedate());
        return v;
    }
    private class ViewHolder{
        TextView tv_notice_date,tv_notice_title;

    }
}
