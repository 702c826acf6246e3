/*
 * Fills rows that show activity on posts: the commenter's avatar and name, the comment text, the
 * time, and either the post's picture or its text. Each getView call inflates a fresh row, fills
 * it from the message at that position, and sets visibilities from the message's deletion flag and
 * type. Images load through the BitmapHelp singleton. The message list is held by reference, and
 * addRes and upDateRes change it and then notify.
 */
package cn.ixsario.zhxy_student.ui.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.BitmapHelp;
import cn.ixsario.zhxy_student.ui.find.model.NewMsgInfoJson;

import java.util.List;

public class NewMsgAdapter extends BaseAdapter {

    private List<NewMsgInfoJson.DataEntity.MessagesEntity> list;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Scratch reference for the row being bound; getView resets it on every call, so it carries
     * nothing between rows.
     */
    private ViewHolder viewHolder;

    public NewMsgAdapter(Context context, List<NewMsgInfoJson.DataEntity.MessagesEntity> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addRes(List<NewMsgInfoJson.DataEntity.MessagesEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void upDateRes(List<NewMsgInfoJson.DataEntity.MessagesEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list gives an empty view here.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the message object.
        return position;
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = null;

        // Because viewHolder was just set to null, this branch runs on every call: each row is
        // newly inflated, so visibilities start from the layout's defaults.
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newmsg, null);
            viewHolder.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
            viewHolder.msg_icon = (ImageView) convertView.findViewById(R.id.msg_icon);
            viewHolder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
            viewHolder.msg_nl = (TextView) convertView.findViewById(R.id.msg_nl);
            viewHolder.msg_iv = (ImageView) convertView.findViewById(R.id.msg_iv);
            viewHolder.like = (ImageView) convertView.findViewById(R.id.msg_zan);
            viewHolder.msg_tx = (TextView) convertView.findViewById(R.id.msg_tx);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewMsgInfoJson.DataEntity.MessagesEntity msg = list.get(position);
        if (!TextUtils.isEmpty(msg.getCommentUserHead())) {
            // The avatar value is used as given, while the post picture below gets the media base
            // prepended.
            BitmapHelp.getBitmapHelp().displayProductBitmap(context, viewHolder.msg_icon, msg.getCommentUserHead());
        }
        if (!TextUtils.isEmpty(msg.getCommentUserName())) {
            viewHolder.msg_name.setText(msg.getCommentUserName());
        }
        if (!TextUtils.isEmpty(msg.getCommentContent())) {
            viewHolder.msg_nl.setText(msg.getCommentContent());
        }else {
            // A missing comment or time is shown as a single space.
            viewHolder.msg_nl.setText(" ");
        }
        if (!TextUtils.isEmpty(msg.getTime())) {
            viewHolder.msg_time.setText(msg.getTime());
        }else {
            viewHolder.msg_time.setText(" ");
        }
        if (!TextUtils.isEmpty(msg.getPostPic())) {
            // With a picture, the post text is hidden; without one, the image is hidden instead,
            // and concatenating with an empty string turns null content into the text null.
            BitmapHelp.getBitmapHelp().displayProductBitmap(context, viewHolder.msg_iv, "http://media.example/"+msg.getPostPic());
            viewHolder.msg_tx.setVisibility(View.GONE);
        }else {
            viewHolder.msg_iv.setVisibility(View.GONE);
            viewHolder.msg_tx.setText(msg.getContent() + "");
        }

        if (msg.getIsDel() != 0) {
            // Only an isDel of 1 replaces the comment text with the deleted notice; other nonzero
            // values keep the text set above.
            if (msg.getIsDel() == 1) {
                viewHolder.msg_nl.setText("该评论已删除");
            }
        }
        //点赞
        if ( msg.getType() == 1) {
            // Type 1 hides the like icon; type 2 shows it and hides the comment text; any other
            // type keeps the layout's visibilities.
            viewHolder.like.setVisibility(View.GONE);
        }else if (msg.getType() ==2) {
            viewHolder.like.setVisibility(View.VISIBLE);
            viewHolder.msg_nl.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView msg_icon;
        private TextView msg_name;
        private TextView msg_time;
        private TextView msg_nl;
        private ImageView msg_iv;
        private TextView msg_tx;
        private ImageView like;
    }
}
