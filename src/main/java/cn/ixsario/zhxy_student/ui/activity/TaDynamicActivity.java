/*
 * Shows one user's feed of posts in a pull-to-refresh list, with that user's cover, avatar and
 * name in a list header, and lets the viewer comment, reply, delete their own comments, delete
 * posts and toggle praise. The user id comes from the "userId" intent extra and is read in
 * initView before any request uses it. Each action builds an HttpClientUtil with a callback, posts
 * a form map that includes the stored token, and updates the adapter only when the reply carries
 * result 200. Row positions reach the handlers as view tags, either "post" or "post-comment" index
 * strings. onResume and pull-down reload page 1, and pull-up appends the next page.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.BitmapHelp;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.find.adapter.FindFriendsListAdapter;
import cn.ixsario.zhxy_student.ui.find.model.CommentJson;
import cn.ixsario.zhxy_student.ui.find.model.IsPraiseJson;
import cn.ixsario.zhxy_student.ui.find.model.MyUserFriendInfoJson;
import cn.ixsario.zhxy_student.ui.find.model.PersonMsgJson;
import cn.ixsario.zhxy_student.util.DeviceUtils;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.NetWorkUtil;
import cn.ixsario.zhxy_student.view.DeletePop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 他的动态
 */
@ContentView(R.layout.activity_find_friends)
public class TaDynamicActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, FindFriendsListAdapter.OnSelectCallBack {

    private static final int TAKE_PICTURE = 0;
    public static final String TAG = TaDynamicActivity.class.getSimpleName();
    @ViewInject(R.id.friendster_list_content)
    private PullToRefreshListView mPullListView;
    private BitmapUtils bitmapUtils;
    private ListView mListView;
    private ImageView backgroundIV, UserIcon;
    private TextView personName;
    private View Headview, view;
    /**
     * Holds the most recently parsed page response; each initData or loadMore callback replaces
     * it.
     */
    private PersonMsgJson noticeList;
    /**
     * Last page requested. initData sets it, onPullUpToRefresh increments it before loadMore, and
     * loadMore's callback decrements it when the reply is unusable, so the next pull asks for the
     * same page again.
     */
    private int currentPage = 1;
    @ViewInject(R.id.comment_ll)
    private RelativeLayout comment_ll;
    @ViewInject(R.id.comment_line)
    private View comment_line;
    @ViewInject(R.id.notice_comment_et)
    private EditText notice_comment_et;//点击评论编辑框
    @ViewInject(R.id.send_comment_tv)
    private Button send_comment_tv;
    @ViewInject(R.id.myll)
    private LinearLayout myll;//显示点赞删除
    private boolean mIsStart = true;
    private boolean isRunning = false;
    private FindFriendsListAdapter findFriendsListAdapter;
    private DeletePop deletePop;
    private String name, icon;
    private String path = "";
    @ViewInject(R.id.re_dynamic_title)
    private RelativeLayout re_dynamic_title;
    @ViewInject(R.id.ll_dynamic)
    private LinearLayout ll_dynamic;
    private String userId;

    /**
     * The shown posts, index-aligned with adapter positions; updatePraise and onPraiseClick look
     * posts up here by those positions. initData points it at each freshly parsed list and
     * loadMore appends to it.
     */
    private List<PersonMsgJson.DataEntity.PostsEntity> Posts;

    /**
     * Handles the title-bar back area and the send button. Other registered views, such as the
     * header background, fall to the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dynamic:
                onBackPressed();
                break;

            // The send button's tag was set by showSend to the position string of the row or
            // comment being answered.
            case R.id.send_comment_tv:
                // getText().toString() does not return null, so the empty-string test is the check
                // that decides.
                if (notice_comment_et.getText().toString() == null || "".equals(notice_comment_et.getText().toString())) {
                    Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: tag "3" gives noticePos 3 and childPos -1, a top-level comment on post
                // 3; tag "3-1" gives a reply to the author of comment 1 on post 3.
                String[] pos = ((String) v.getTag()).split("-");
                System.out.println(pos);
                int noticePos = Integer.parseInt(pos[0]);
                int childPos = -1;
                if (pos.length == 2) {
                    childPos = Integer.parseInt(pos[1]);
                }
                PersonMsgJson.DataEntity.PostsEntity notice = findFriendsListAdapter.getList().get(noticePos);
                // sendComment reads the comment text from the edit field while it builds the
                // request, so the field must still hold the text here; only showSend clears it,
                // when the bar is opened again.
                DeviceUtils.hideInputFrom(this);
                comment_ll.setVisibility(View.GONE);
                comment_line.setVisibility(View.GONE);
                if (childPos == -1) {
                    System.out.println("88887777");
                    // An empty commentedUserId marks a top-level comment rather than a reply.
                    sendComment(noticePos, notice.getId(), "");
                } else {
                    sendComment(noticePos, notice.getId(), notice.getComments().get(childPos).getUserId());
                    System.out.println("88889999");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The header is added before initListView sets the adapter; older ListView versions require
     * addHeaderView to come before setAdapter. initListView must run before initOnClick, which
     * calls setCallBack on the adapter that initListView creates.
     */
    @Override
    public void initView() {
        re_dynamic_title.setVisibility(View.VISIBLE);
        mListView = mPullListView.getRefreshableView();
        Headview = View.inflate(this, R.layout.find_friends_content, null);
        mListView.addHeaderView(Headview);
        backgroundIV = (ImageView) Headview.findViewById(R.id.tag_iv_1);
        UserIcon = (ImageView) Headview.findViewById(R.id.cover_user_photo_1);
        personName = (TextView) Headview.findViewById(R.id.user_name_tv_1);
        userId = getIntent().getStringExtra("userId");
        getMyPersonInfo();
        initListView();
        initOnClick();
        isRunning = true;
        notice_comment_et.addTextChangedListener(textWatcher);
    }

    /**
     * Registers this activity as the adapter's select callback, so praise taps arrive in
     * onPraiseClick.
     */
    private void initOnClick() {
        findFriendsListAdapter.setCallBack(this);
        send_comment_tv.setOnClickListener(this);
        backgroundIV.setOnClickListener(this);
        ll_dynamic.setOnClickListener(this);
    }

    /**
     * Loads the header data for userId. The cover is a relative path joined to a fixed base, while
     * the avatar value is used as given. An empty cover or avatar falls back to a bundled
     * drawable, and an empty name leaves the label unchanged. A reply that cannot be parsed, or
     * has a result other than 200, shows a toast; a null reply does nothing.
     */
    private void getMyPersonInfo() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("-*-*朋友圈个人头像" + result);
                if (result != null) {
                    MyUserFriendInfoJson myUserFriendInfoJson = GsonUtils.jsonToBean(result, MyUserFriendInfoJson.class);
                    if (myUserFriendInfoJson != null && myUserFriendInfoJson.result == 200) {
                        if (!TextUtils.isEmpty(myUserFriendInfoJson.data.cover)) {
                            BitmapHelp.getBitmapHelp().displayProductBitmap(TaDynamicActivity.this, backgroundIV, "http://oss.example/" + myUserFriendInfoJson.data.cover);
                        } else {
                            backgroundIV.setImageResource(R.drawable.shendu);
                        }


                        if (!TextUtils.isEmpty(myUserFriendInfoJson.data.head)) {
                            BitmapHelp.getBitmapHelp().displayProductBitmap(TaDynamicActivity.this, UserIcon, myUserFriendInfoJson.data.head);
                        } else {

                            UserIcon.setImageResource(R.drawable.icon);
                        }

                        if (!TextUtils.isEmpty(myUserFriendInfoJson.data.name)) {
                            personName.setText(myUserFriendInfoJson.data.name);
                        }
                    } else {
                        Toast.makeText(TaDynamicActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Request errors are only printed, so the header keeps its layout defaults.
        try {
            String url = "https://app.example/zhyun_app/app/getUserData.html";
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("token", SPManager.getString(this, "token", ""));
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode.BOTH turns on pull-down refresh and pull-up loading. getLoadingLayoutProxy(true, false)
     * labels the top loading layout and (false, true) labels the bottom one.
     */
    private void initListView() {
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(this);
        mPullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        noticeList = new PersonMsgJson();
        Posts = new ArrayList<>();
        // The adapter is created with the activity's Posts list and receives row taps through
        // noticeOnClickListener and comment taps through commentItemOnClick.
        findFriendsListAdapter = new FindFriendsListAdapter(this, Posts, noticeOnClickListener, "50120");
        findFriendsListAdapter.setCommentItemOnClick(commentItemOnClick);
        mListView.setAdapter(findFriendsListAdapter);
        // Any change of scroll state closes an open comment bar and its keyboard. The
        // isShowCommentTv flag keeps this to once per opening.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isShowCommentTv) {
                    DeviceUtils.hideInputFrom(TaDynamicActivity.this);
                    comment_ll.setVisibility(View.GONE);
                    comment_line.setVisibility(View.GONE);
                    isShowCommentTv = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Asks the server to delete a comment. On result 200 it removes the comment at childPos from
     * post pos and redraws. The indices are the ones captured when the delete pop-up was shown.
     * Parse errors and request errors are only printed.
     */
    public void deleteComment(final String comment_id, final int pos, final int childPos) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    System.out.println("删除评论：" + result);
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(result);
                        if (jObj.getInt("result") == 200) {
                            List<PersonMsgJson.DataEntity.PostsEntity> notices = findFriendsListAdapter.getList();
                            notices.get(pos).getComments().remove(childPos);
                            findFriendsListAdapter.setList(notices);
                            findFriendsListAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        datas.put("token", SPManager.getString(this, "token", ""));
        datas.put("commentId", comment_id);
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/deleteComment.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否显示评论框
    private boolean isShowCommentTv = false;
    /**
     * Handles taps on comment lines and on post areas. For a "post-comment" tag, a comment whose
     * userId matches the stored "userId" opens the delete pop-up, and any other comment opens the
     * reply box. This rule is the same whether or not the comment is itself a reply. A tag without
     * a dash opens a top-level comment box.
     */
    private View.OnClickListener commentItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String posStr = (String) v.getTag();
            String[] pos = posStr.split("-");
            int noticePosi = Integer.parseInt(pos[0]);
            if (pos.length == 2) {
                int childPos = Integer.parseInt(pos[1]);
                PersonMsgJson.DataEntity.PostsEntity.CommentsEntity comment = findFriendsListAdapter.getList().get(noticePosi).getComments().get(childPos);
                if (comment.getCommentedUserName() == null) {
                    if (SPManager.getString(TaDynamicActivity.this, "userId", "").equals(comment.getUserId())) {
                        showDeletePop(comment.getId(), noticePosi, childPos);
                    } else {
                        showSend(posStr);
                    }
                } else {
                    if (SPManager.getString(TaDynamicActivity.this, "userId", "").equals(comment.getUserId())) {
                        showDeletePop(comment.getId(), noticePosi, childPos);
                    } else {
                        showSend(posStr);
                    }
                }
            } else {
                showSend(posStr);
            }

        }
    };

    /**
     * Prepares and shows the comment bar. The hint is a plain comment prompt for a post, or a
     * reply prompt naming the comment's author, for example "3-1" names the author of comment 1 on
     * post 3. toggleSoftInput brings up the keyboard. The tag is stored on the send button so that
     * onClick can recover the target.
     */
    private void showSend(String noticePos) {
        String[] pos = noticePos.split("-");
        int noticePosi = Integer.parseInt(pos[0]);
        int childPos = -1;
        if (pos.length == 2) {
            childPos = Integer.parseInt(pos[1]);
        }
        if (childPos == -1) {
            notice_comment_et.setHint("评论");
        } else {
            PersonMsgJson.DataEntity.PostsEntity.CommentsEntity comment = findFriendsListAdapter.getList().get(noticePosi).getComments().get(childPos);
            notice_comment_et.setHint("回复 " + comment.getUserName());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        comment_ll.setVisibility(View.VISIBLE);
        comment_line.setVisibility(View.VISIBLE);
        // Focus is requested and the old text cleared so that each opening starts empty in the
        // input field.
        notice_comment_et.requestFocus();
        notice_comment_et.setText("");
        send_comment_tv.setTag(noticePos);
        isShowCommentTv = true;
    }

    /**
     * The tag here is an Integer position, not a string. delete_notice deletes that post, and
     * info_ll opens a top-level comment box by passing the position as a dash-free string.
     */
    private View.OnClickListener noticeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            PersonMsgJson.DataEntity.PostsEntity notice = findFriendsListAdapter.getList().get(position);
            switch (v.getId()) {
                case R.id.delete_notice:
                    deleteNotice(notice.getId(), position);
                    break;
                case R.id.info_ll:
                    showSend(position + "");
                    break;
            }
        }
    };

    /**
     * All three callbacks set the send button grey when the text is empty and blue otherwise.
     * beforeTextChanged sees the old text, so the later callbacks leave the colour matching the
     * current text. Example: typing "a" into an empty field leaves it blue, and deleting it turns
     * it grey again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().equals("") || s.toString().length() == 0) {
                send_comment_tv.setBackgroundResource(R.drawable.but_descuss_grey);
            } else {
                send_comment_tv.setBackgroundResource(R.drawable.but_discuss_blue);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().equals("") || s.toString().length() == 0) {
                send_comment_tv.setBackgroundResource(R.drawable.but_descuss_grey);
            } else {
                send_comment_tv.setBackgroundResource(R.drawable.but_discuss_blue);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("") || s.toString().length() == 0) {
                send_comment_tv.setBackgroundResource(R.drawable.but_descuss_grey);
            } else {
                send_comment_tv.setBackgroundResource(R.drawable.but_discuss_blue);
            }
        }
    };

    /**
     * Asks the server to delete a post. On result 200 it removes the row from the adapter and then
     * from Posts. Errors in that removal, such as an index out of range, are caught and printed.
     */
    private void deleteNotice(final String notice_id, final int position) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(result);
                        if (jObj.getInt("result") == 200) {

                            try {
                                findFriendsListAdapter.removeNotice(position);
                                Posts.remove(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        datas.put("token", SPManager.getString(this, "token", ""));
        datas.put("postId", notice_id);
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/deletePost.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server toggles praise and reports the new state. When isPraise is 1 the post's count
     * goes up by one and the icon is selected; otherwise the count goes down by one and the icon
     * is deselected. Example: a count of 4 with isPraise 1 becomes 5. The count label, the first
     * child of the icon's parent layout, is updated directly before the adapter is refreshed.
     */
    private void updatePraise(final String postId, final int position, final ImageView v) {
        System.out.println("点赞id" + postId);
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    System.out.println("点赞！！！" + result);
                    IsPraiseJson isPraiseJson = GsonUtils.jsonToBean(result, IsPraiseJson.class);
                    // A reply that cannot be parsed, or has no data, leaves the count and the icon
                    // unchanged.
                    if (isPraiseJson == null || isPraiseJson.data == null) return;
                    if (isPraiseJson.data.isPraise == 1) {
                        Posts.get(position).setPraiseNum(Posts.get(position).getPraiseNum() + 1);
                        v.setSelected(true);
                    } else {
                        Posts.get(position).setPraiseNum(Posts.get(position).getPraiseNum() - 1);
                        v.setSelected(false);
                    }
                    ((TextView) ((LinearLayout) v.getParent()).getChildAt(0)).setText(Posts.get(position).getPraiseNum() + "");
                    findFriendsListAdapter.upDateRes(Posts, false);
                }
            }
        });
        try {

            Map<String, String> datas = new HashMap<>();
            datas.put("postId", postId);
            datas.put("token", SPManager.getString(this, "token", ""));
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/updatePraise.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a comment on postId, sending an empty commentedUserId for a top-level comment and the
     * replied user's id for a reply. The content is read from the edit field when the request is
     * built.
     */
    @SuppressWarnings("unchecked")
    private void sendComment(final int position, String postId, String commentedUserId) {

        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    System.out.println("评论" + result);
                    CommentJson commentJson = GsonUtils.jsonToBean(result, CommentJson.class);
                    // On result 200, each non-empty field of the first returned comment is copied
                    // into a new entry, which is then appended to the post at this position. Empty
                    // fields stay unset.
                    if (commentJson != null && commentJson.getResult() == 200) {
                        PersonMsgJson.DataEntity.PostsEntity.CommentsEntity comment = new PersonMsgJson.DataEntity.PostsEntity.CommentsEntity();
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getCommentedUserId())) {
                            comment.setCommentedUserId(commentJson.getData().getComments().get(0).getCommentedUserId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getCommentedUserName())) {
                            comment.setCommentedUserName(commentJson.getData().getComments().get(0).getCommentedUserName());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getContent())) {
                            comment.setContent(commentJson.getData().getComments().get(0).getContent());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getId())) {
                            comment.setId(commentJson.getData().getComments().get(0).getId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getPostId())) {
                            comment.setPostId(commentJson.getData().getComments().get(0).getPostId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getUserId())) {
                            comment.setUserId(commentJson.getData().getComments().get(0).getUserId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0).getUserName())) {
                            comment.setUserName(commentJson.getData().getComments().get(0).getUserName());
                        }
                        System.out.println("-----" + commentJson.getData().getComments().get(0).getUserName());
                        findFriendsListAdapter.addComment(position, comment);
                    }

                }
            }
        });

        try {
            Map<String, String> datas = new HashMap<>();
            datas.put("token", SPManager.getString(this, "token", ""));
            datas.put("postId", postId);
            datas.put("commentedUserId", commentedUserId);
            datas.put("content", notice_comment_et.getText().toString());
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/publishComment.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the delete pop-up anchored at the bottom centre of the myll layout. Delete starts
     * deleteComment and closes the pop-up; cancel only closes it. The field is replaced on each
     * call, and the listener dismisses whatever pop-up the field currently holds.
     */
    private void showDeletePop(final String comment_id, final int pos, final int childPos) {
        deletePop = new DeletePop(TaDynamicActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.delete:
                        deleteComment(comment_id, pos, childPos);
                        deletePop.dismiss();
                        break;
                    case R.id.cancle:
                        deletePop.dismiss();
                        break;
                }
            }
        });
        deletePop.showAtLocation((View) findViewById(R.id.myll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Every resume reloads page 1, which resets currentPage and drops pages appended by earlier
     * pull-ups. Without a network connection it shows a toast and keeps the current list.
     */
    @Override
    public void onResume() {
        if (NetWorkUtil.isNetWork(this)) {
            initData(1);
        } else {
            Toast.makeText(TaDynamicActivity.this, "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
        }

        super.onResume();
    }

    /**
     * Sets currentPage before the request. On a usable reply the parsed posts replace the list in
     * the adapter. onRefreshComplete is called on every path, including request errors, so the
     * pull indicator always stops.
     */
    private void initData(int page) {
        currentPage = page;
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("朋友圈：" + result);
                if (!TextUtils.isEmpty(result)) {
                    noticeList = GsonUtils.jsonToBean(result, PersonMsgJson.class);
                    if (noticeList != null && noticeList.getData() != null) {
                        // The old list is cleared and Posts is then pointed at the parsed list, so
                        // Posts and the adapter data both come from this reply.
                        Posts.clear();
                        Posts = noticeList.getData().getPosts();
                        findFriendsListAdapter.upDateRes(noticeList.getData().getPosts());
                        mPullListView.onRefreshComplete();
                    } else {
                        mPullListView.onRefreshComplete();
                    }
                } else {
                    mPullListView.onRefreshComplete();
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        datas.put("token", SPManager.getString(this,"token",""));
        datas.put("userId", userId);
        datas.put("postId", "");
        datas.put("page", page + "");
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/getPostList.html", datas);
        } catch (Exception e) {
            mPullListView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * Appends the requested page. An empty page adds nothing but keeps currentPage, so after an
     * empty page 2 the next pull-up requests page 3. A missing or unparseable reply rolls
     * currentPage back.
     */
    private void loadMore(int page) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("朋友圈：" + result);
                if (!TextUtils.isEmpty(result)) {
                    noticeList = GsonUtils.jsonToBean(result, PersonMsgJson.class);
                    if (noticeList != null && noticeList.getData() != null) {
                        if (noticeList.getData().getPosts().size() != 0) {
                            System.out.println("----" + Posts.size());
                            Posts.addAll(noticeList.getData().getPosts());
                            findFriendsListAdapter.addRes(noticeList.getData().getPosts());

                        }
                        mPullListView.onRefreshComplete();
                    } else {
                        // Rolls the page back so that the next pull-up requests this page again.
                        currentPage--;
                        mPullListView.onRefreshComplete();

                    }
                } else {
                    currentPage--;
                    mPullListView.onRefreshComplete();
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        datas.put("token", SPManager.getString(this,"token",""));
        datas.put("userId", userId);
        datas.put("postId", "");
        datas.put("page", page + "");
        try {
            httpClientUtil.postRequest("https://app.example/zhyun_app/app/getPostList.html", datas);
        } catch (Exception e) {
            mPullListView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * Pull-down always restarts from page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsStart = true;
        initData(1);
    }

    /**
     * Example: with currentPage at 1, a pull-up sets it to 2 and loads page 2.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsStart = false;
        currentPage++;
        loadMore(currentPage);
    }


    /**
     * Left empty here; loading starts in onResume and in the pull handlers.
     */
    @Override
    public void initData() {

    }


    /**
     * Flips isPraise on the adapter's item before the request is sent. The server's reply in
     * updatePraise then sets the count and the icon state. The post id is taken from Posts at the
     * same position.
     */
    @Override
    public void onPraiseClick(int position, ImageView v) {

        System.out.println("点赞" + position);

        if (((PersonMsgJson.DataEntity.PostsEntity) findFriendsListAdapter.getItem(position)).getIsPraise() == 0) {
            ((PersonMsgJson.DataEntity.PostsEntity) findFriendsListAdapter.getItem(position)).setIsPraise(1);
            updatePraise(Posts.get(position).getId(), position, v);
        } else {
            ((PersonMsgJson.DataEntity.PostsEntity) findFriendsListAdapter.getItem(position)).setIsPraise(0);
            updatePraise(Posts.get(position).getId(), position, v);
        }
    }
}
