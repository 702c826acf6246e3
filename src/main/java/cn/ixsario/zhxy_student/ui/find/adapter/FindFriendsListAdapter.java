/*
 * Binds a list of social posts to the rows of a ListView. Each row shows the author, text, praise
 * count and state, comment count, relative time, an avatar, a picture grid and a nested list of
 * comments. The position of each post is stored in view tags so that shared listeners can find the
 * post on a click: the constructor's listener handles delete and the comment area, this adapter's
 * onClick handles praise, and commentItemOnClick handles each comment line. Praise clicks go to
 * OnSelectCallBack, which must be set before any praise area is tapped.
 */
package cn.ixsario.zhxy_student.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.activity.TaDynamicActivity;
import cn.ixsario.zhxy_student.ui.activity.lookphoto.ImagePagerActivity;
import cn.ixsario.zhxy_student.ui.find.model.NoticeList;
import cn.ixsario.zhxy_student.ui.find.model.PersonMsgJson;
import cn.ixsario.zhxy_student.util.DataUtils;
import cn.ixsario.zhxy_student.util.DeviceUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "FindFriendsListAdapter";
    private Context context;
    private List<PersonMsgJson.DataEntity.PostsEntity> list;
    private View.OnClickListener onClickListener;
    private DisplayImageOptions options;
    private String user_id;
    /**
     * Receives praise taps from onClick; if it is never set, a tap on like_ll throws a
     * NullPointerException.
     */
    private OnSelectCallBack callBack;
    /**
     * Empty list given to the grid adapter of each newly inflated row; each bind then swaps in an
     * adapter over that post's own pictures.
     */
    private List<PersonMsgJson.DataEntity.PostsEntity.PicsEntity> photos = new ArrayList<>();
    /**
     * Shared buffer that is cleared and refilled on every picture tap, then handed to the image
     * pager.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Attached to every comment line, whose tag reads "postIndex-commentIndex", for example "3-1".
     */
    private View.OnClickListener commentItemOnClick;

    public interface OnSelectCallBack {
        void onPraiseClick(int position, ImageView likeImage);
    }

    public void setCallBack(OnSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Appends to the list reference kept by the constructor, so the caller's list grows too.
     */
    public void addRes(List<PersonMsgJson.DataEntity.PostsEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place rather than the reference, so anyone holding the list from
     * getList sees the new items.
     */
    public void upDateRes(List<PersonMsgJson.DataEntity.PostsEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Lets the caller load data without a redraw and trigger it later.
     */
    public void upDateRes(List<PersonMsgJson.DataEntity.PostsEntity> list, boolean isNotifyDataSetChanged) {
        this.list.clear();
        this.list.addAll(list);
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list reference, not a copy, so every add, update and remove here changes the
     * caller's list. Images show a stub while loading and are cached both in memory and on disk.
     */
    public FindFriendsListAdapter(Context context, List<PersonMsgJson.DataEntity.PostsEntity> list, View.OnClickListener onClickListener, String user_id) {
        super();
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        this.user_id = user_id;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.load_producting) //设置图片下载期间显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();//构建完成
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position; ids are not stable across updates.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered; otherwise the ViewHolder is read
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_friendster, null);
            holder.content_image_gridview = (GridView) convertView.findViewById(R.id.content_image_gridview);
            holder.replay_list = (ListView) convertView.findViewById(R.id.replay_list);
            holder.notice_user = (TextView) convertView.findViewById(R.id.notice_user);
            holder.notice_detail = (TextView) convertView.findViewById(R.id.notice_detail);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.like_tv = (TextView) convertView.findViewById(R.id.like_tv);
            holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.like_image = (ImageView) convertView.findViewById(R.id.like_image);
            holder.info_ll = (LinearLayout) convertView.findViewById(R.id.info_ll);
            holder.like_ll = (LinearLayout) convertView.findViewById(R.id.like_ll);
            holder.head_icon = (ImageView) convertView.findViewById(R.id.head_icon);

            holder.delete_notice = (TextView) convertView.findViewById(R.id.delete_notice);
            holder.findFriendsListItemAdapter = new FindFriendsListItemAdapter(context, photos);
            holder.content_image_gridview.setAdapter(holder.findFriendsListItemAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonMsgJson.DataEntity.PostsEntity postsEntity = list.get(position);


        holder.notice_user.setText(postsEntity.getUserName());
        holder.notice_detail.setText(postsEntity.getContent());
        holder.like_tv.setText(postsEntity.getPraiseNum() + "");
        // The tag and selected state are set again on every bind because recycled rows still carry
        // the last post's values.
        holder.like_image.setTag(position);
        // Only an isPraise value of exactly 1 shows the praised state; any other value shows it
        // unselected.
        holder.like_image.setSelected(postsEntity.getIsPraise() == 1);
        holder.like_ll.setOnClickListener(this);
        // Null comments count as 0.
        holder.info_tv.setText((postsEntity.getComments() == null ? 0 : postsEntity.getComments().size()) + "");
        holder.time_tv.setText(
                DataUtils.getOffsetDays(
                        DataUtils.getTimeByCurrentTime(
                                System.currentTimeMillis()), postsEntity.getCreateTime()));
        if (holder.content_image_gridview != null) {
            // Each bind builds a new grid adapter over the post's pics.
            holder.content_image_gridview.setAdapter(new FindFriendsListItemAdapter(context, postsEntity.getPics()));
        }

        // Captures the post index so the handler reads this post's pictures, while the click's own
        // position picks the picture.
        holder.content_image_gridview.setOnItemClickListener(new MyOnItemClickListener(position));
        // Both branches set visibility so a recycled row never keeps showing the previous post's
        // comments.
        if (postsEntity.getComments() == null || postsEntity.getComments().size() <= 0) {
            holder.replay_list.setVisibility(View.GONE);
        } else {
            holder.replay_list.setVisibility(View.VISIBLE);
            holder.replay_list.setAdapter(new MyListAdapter(postsEntity.getComments(), context, postsEntity.getId(), position));
        }
        // only the author of a post may delete it
        if (!SPManager.getString(context, "userId", "").equals(postsEntity.getUserId())) {
            holder.delete_notice.setVisibility(View.GONE);
        } else {
            holder.delete_notice.setVisibility(View.VISIBLE);
            holder.delete_notice.setOnClickListener(onClickListener);
            holder.delete_notice.setTag(position);
        }
        // The shared listener recovers the post by reading the Integer tag set here.
        holder.info_ll.setOnClickListener(onClickListener);
        holder.info_ll.setTag(position);
        holder.like_ll.setTag(position);

        // An empty head URL skips loading entirely.
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            ImageLoader.getInstance().displayImage(list.get(position).getHead(), holder.head_icon, options);
        }

        // A new listener per bind captures this row's post, so a tap opens that author's page by
        // userId.
        holder.head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaDynamicActivity.class);
                intent.putExtra("userId", postsEntity.getUserId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Opens the pager at index position within urls; the index must fall within the list.
     */
    protected void imageBrowser(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


    private class ViewHolder {
        TextView notice_user;
        TextView notice_detail;
        ListView replay_list;
        TextView delete_notice;
        LinearLayout info_ll;
        TextView info_tv;
        LinearLayout like_ll;
        ImageView like_image;
        TextView like_tv;
        GridView content_image_gridview;
        FindFriendsListItemAdapter findFriendsListItemAdapter;
        TextView time_tv;
        ImageView head_icon;
    }

    /**
     * Shows one TextView per comment of a single post; noticePos is that post's index in the outer
     * list.
     */
    private class MyListAdapter extends BaseAdapter {
        private List<PersonMsgJson.DataEntity.PostsEntity.CommentsEntity> replyInfos;
        private Context context;
        private int noticePos;

        public MyListAdapter(List<PersonMsgJson.DataEntity.PostsEntity.CommentsEntity> replyInfos, Context context, String user_id, int noticePos) {
            super();
            this.replyInfos = replyInfos;
            this.context = context;
            this.noticePos = noticePos;
        }

        @Override
        public int getCount() {
            return replyInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return replyInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh TextView on every call with 3dp horizontal and 4dp vertical padding,
            // so no convertView is reused.
            convertView = new TextView(context);
            ((TextView) convertView).setPadding(DeviceUtils.dip2px(context, 3), DeviceUtils.dip2px(context, 4), DeviceUtils.dip2px(context, 3), DeviceUtils.dip2px(context, 4));
            PersonMsgJson.DataEntity.PostsEntity.CommentsEntity replyInfo = replyInfos.get(position);
            // A non-empty commentedUserName means a reply, laid out as "name回复name:content".
            // Otherwise the line is "name:content". When userName is null as well, the view gets
            // no text.
            if (!TextUtils.isEmpty(replyInfo.getCommentedUserName())) {
                ((TextView) convertView).setMovementMethod(LinkMovementMethod.getInstance());
                String pl = replyInfo.getUserName() + "回复" + replyInfo.getCommentedUserName() + ":" + replyInfo.getContent();
                ((TextView) convertView).setText(getReplyStyleText(pl, replyInfo.getUserName().length(), replyInfo.getCommentedUserName().length(), context), TextView.BufferType.SPANNABLE);
            } else if (replyInfo.getUserName() != null) {
                ((TextView) convertView).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) convertView).setText(getStyleText(replyInfo.getUserName() + ":" + replyInfo.getContent(), replyInfo.getUserName().length(), context), TextView.BufferType.SPANNABLE);
            }
            ((TextView) convertView).setTag(noticePos + "-" + position);
            ((TextView) convertView).setOnClickListener(commentItemOnClick);
            return convertView;
        }
    }

    /**
     * The field position is the post index; the parameter of the same name in onItemClick is the
     * tapped picture's index.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public MyOnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            imageUrls.clear();
            // Prefixes each picture's relative url with a fixed base address, keeping picture
            // order so the tapped index still lines up.
            for (int i = 0; i < list.get(this.position).getPics().size(); i++) {
                imageUrls.add("http://media.example/" + list.get(this.position).getPics().get(i).getUrl());
            }
            // The parameter position, not this.position, is passed, so the pager opens on the
            // picture that was tapped.
            imageBrowser(position, imageUrls);
        }
    }

    /**
     * First styles the whole string with style1, then lays the name style over the first
     * name_length characters. For "ab:hi" with name_length 2, style1 covers 0–5 and the name style
     * covers 0–2.
     */
    private SpannableString getStyleText(String str, int name_length, Context activity) {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new TextAppearanceSpan(activity, R.style.friendster_text_style1), 0,
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(activity, R.style.friendster_text_style), 0,
                name_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // text layout: first name, two-character "reply" word, second name, then the content
    private SpannableString getReplyStyleText(String str, int name_length1, int name_length2, Context activity) {
        SpannableString ss = new SpannableString(str);


        ss.setSpan(new ShuoMClickableSpan(str.substring(0, name_length1), activity), 0,
                name_length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(activity, R.style.friendster_text_style1), name_length1,
                2 + name_length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ShuoMClickableSpan(str.substring(2 + name_length1, name_length2 + name_length1 + 2), activity), 2 + name_length1,
                name_length2 + name_length1 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(activity, R.style.friendster_text_style1), name_length2 + name_length1 + 2,
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Span over one user name. It colours the name, and a tap shows that name in a short toast and
     * prints it.
     */
    public class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public ShuoMClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default underline and link colour are not
            // applied; only this colour is.
            ds.setColor(context.getResources().getColor(R.color.friendster_text_color));

        }

        @Override
        public void onClick(View widget) {
            Toast.makeText(context.getApplicationContext(), string,
                    Toast.LENGTH_SHORT).show();
            System.out.println(string);
        }
    }


    public void setCommentItemOnClick(View.OnClickListener commentItemOnClick) {
        this.commentItemOnClick = commentItemOnClick;
    }

    /**
     * Returns the live list, so changes made through it need a notify before they show.
     */
    public List<PersonMsgJson.DataEntity.PostsEntity> getList() {
        return list;
    }

    /**
     * Swaps the reference without calling notifyDataSetChanged; callers refresh the view
     * themselves.
     */
    public void setList(List<PersonMsgJson.DataEntity.PostsEntity> list) {
        this.list = list;
    }

    public void addPraise(int position, String praise_id, String praise_user_id) {
        NoticeList.Praise praise = new NoticeList.Praise();
        praise.praise_id = praise_id;
        praise.praise_user_id = praise_user_id;
    }

    public void removePraise(int position, String praise_id) {
    }

    /**
     * A null reply is ignored. A post with null comments gets a new list first, then the reply is
     * appended and all rows redraw.
     */
    public void addComment(int position, PersonMsgJson.DataEntity.PostsEntity.CommentsEntity replyInfo) {

        if (replyInfo != null) {
            System.out.println("********");
            if (list.get(position).getComments() == null) {
                list.get(position).setComments(new ArrayList<PersonMsgJson.DataEntity.PostsEntity.CommentsEntity>());
            }
            list.get(position).getComments().add(replyInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * The position must be a valid index, or List.remove throws. Later posts shift down by one.
     */
    public void removeNotice(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Only LinearLayout views are handled, which in getView means like_ll. Its tag must be the
     * Integer position, and its child at index 1 is cast to the like ImageView, so item_friendster
     * must keep that image second.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof LinearLayout) {
            callBack.onPraiseClick((Integer) v.getTag(), (ImageView) ((LinearLayout) v).getChildAt(1));
        }
    }
}
