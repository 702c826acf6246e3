/*
 * Shows a paged feed of posts with their comments and praise counts, under a header with the
 * user's cover image, avatar and name, and polls the server every five seconds for a count of new
 * messages. Page 1 is fetched by initData, which replaces the list, and later pages by loadMore,
 * which appends to it. Posts and the adapter's list are kept in step, because praise and delete
 * index Posts with the adapter's positions. Comment targets travel as position strings, either
 * "post" or "post-comment", in view tags: the tapped view's tag goes to showSend, which stores it
 * on the send button, and onClick parses it again to choose between sendComment and sendFComment.
 * Tapping the cover lets the user take or pick a new image, which onActivityResult uploads and
 * shows.
 */
package cn.ixsario.zhxy_student.ui.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.Bimp;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseJson;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.manager.BitmapHelp;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseFragment;
import cn.ixsario.zhxy_student.ui.find.activity.NewMsgActivity;
import cn.ixsario.zhxy_student.ui.find.adapter.FindFriendsListAdapter;
import cn.ixsario.zhxy_student.ui.find.model.CommentJson;
import cn.ixsario.zhxy_student.ui.find.model.IsPraiseJson;
import cn.ixsario.zhxy_student.ui.find.model.MyUserFriendInfoJson;
import cn.ixsario.zhxy_student.ui.find.model.NewMsgJson;
import cn.ixsario.zhxy_student.ui.find.model.PersonMsgJson;
import cn.ixsario.zhxy_student.util.CompressedImageUtil;
import cn.ixsario.zhxy_student.util.DeviceUtils;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HeadImageUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.NetWorkUtil;
import cn.ixsario.zhxy_student.util.SDcardUtil;
import cn.ixsario.zhxy_student.view.DeletePop;
import cn.ixsario.zhxy_student.view.PopupWindows;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the send button, the new-message bar and the cover image, as the
 * listener for pulls in both directions, and as the adapter's praise callback.
 */
public class FindFragment extends BaseFragment implements OnClickListener, OnRefreshListener2<ListView>, FindFriendsListAdapter.OnSelectCallBack {

    public static final String TAG = FindFragment.class.getSimpleName();
    private View Headview;
    private ListView mListView;
    @ViewInject(R.id.friendster_list_content)
    private PullToRefreshListView mPullListView;
    private ImageView backgroundIV, UserIcon;//背景图，  头像
    private TextView personName;//个人姓名
    /**
     * Holds the most recently parsed page response; each initData and loadMore callback overwrites
     * it.
     */
    private PersonMsgJson noticeList;
    /**
     * The fragment's own post list, read by praise and delete by index. initData points it at a
     * new page-1 list, loadMore appends to it and deleteNotice removes from it.
     */
    private List<PersonMsgJson.DataEntity.PostsEntity> Posts;
    private FindFriendsListAdapter findFriendsListAdapter;
    /**
     * Page most recently requested. initData sets it to the page it loads, onPullUpToRefresh
     * increments it before loadMore, and loadMore decrements it when a request fails. For example,
     * at page 2 a pull-up asks for 3, and if no data comes back it returns to 2, so the next pull
     * asks for 3 again.
     */
    private int currentPage = 1;//当前第几页
    /**
     * New-message bar views, looked up in the fragment's root layout rather than in the list
     * header. The bar stays hidden until a poll returns a positive count.
     */
    public RelativeLayout new_notice_info;
    public ImageView new_notice_icon;
    public TextView new_notice_num;
    /**
     * The comment input bar. showSend makes it visible together with comment_line, and a scroll or
     * a send hides both again.
     */
    @ViewInject(R.id.comment_ll)
    private RelativeLayout comment_ll;
    @ViewInject(R.id.myll)
    private LinearLayout myll;
    @ViewInject(R.id.comment_line)
    private View comment_line;

    /**
     * Its text is read when sendComment or sendFComment builds the request, not when the button is
     * pressed.
     */
    @ViewInject(R.id.notice_comment_et)
    private EditText notice_comment_et;
    /**
     * Its tag carries the position string that showSend set, and onClick reads it back to find the
     * target.
     */
    @ViewInject(R.id.send_comment_tv)
    private Button send_comment_tv;

    /**
     * Content view of the most recently opened cover popup.
     */
    private View view;
    /**
     * Activity captured in initView; used as the context when compressing the camera image.
     */
    private Context ct;

    //是否继续轮询新消息
    private boolean isRunning=false;

    /**
     * Order matters here: the views must be injected before mPullListView is read, and initView()
     * must create the adapter before initOnClick registers this fragment on it. The header request
     * and the first poll are started before the view is returned.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_find_friends, null);
        ViewUtils.inject(this, view);
        ct = getActivity();

        // The pull-to-refresh widget wraps a plain ListView; the header must be added to that
        // inner list.
        mListView = mPullListView.getRefreshableView();
        Headview = View.inflate(getActivity(), R.layout.find_friends_content, null);
        mListView.addHeaderView(Headview);

        backgroundIV = (ImageView) Headview.findViewById(R.id.tag_iv_1);
        UserIcon = (ImageView) Headview.findViewById(R.id.cover_user_photo_1);
        personName = (TextView) Headview.findViewById(R.id.user_name_tv_1);

        // These views belong to the fragment layout, not to Headview, so they stay in place while
        // the list scrolls.
        new_notice_info = (RelativeLayout) view.findViewById(R.id.new_notice_info);
        new_notice_icon = (ImageView) view.findViewById(R.id.new_notice_icon);
        new_notice_num = (TextView) view.findViewById(R.id.new_notice_num);

        getMyPersonInfo();
        initView();
        // initOnClick calls setCallBack on findFriendsListAdapter, which only exists once
        // initView() has run.
        initOnClick();
        // Set before the first message is sent, because the poll callback reschedules only while
        // this flag is true.
        isRunning=true;
        // Runs the first poll at once; every later poll is scheduled from the previous poll's
        // response callback.
        handler.sendEmptyMessage(0);
        // Colors the send button to match whether the input is empty.
        notice_comment_et.addTextChangedListener(textWatcher);
        return view;
    }

    /*5秒钟循环获取是否有新消息*/
    private void getfindNumByUser() {
        // The callback sets the bar visible only when the count is above 0, so a later count of 0
        // leaves the bar as it was. Polling continues only through this callback: if postRequest
        // throws, the catch below prints the exception and no further poll is scheduled.
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
            	System.out.println("好友圈的数据"+result);
                if (!TextUtils.isEmpty(result)) {
                	System.out.println("好友圈的数据"+result);
                    if (result != null) {
                        NewMsgJson msg = GsonUtils.jsonToBean(result, NewMsgJson.class);
                        if (msg != null && msg.getData() != null) {
                            // For example, a number of 3 shows the bar with the text "3条新信息", plus
                            // the sender's head image when one is given.
                            if (msg.getData().getNumber() > 0) {
                                new_notice_info.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(msg.getData().getHead())) {
                                    BitmapHelp.getBitmapHelp().displayProductBitmap(context, new_notice_icon, msg.getData().getHead());
                                }
                                new_notice_num.setText(msg.getData().getNumber() + "条新信息");
                            }
                        }

                    }
                }
                // Because the delay starts after each response, polls run 5000 ms apart from the
                // previous reply rather than on a fixed clock.
                if (isRunning){
                	 handler.sendEmptyMessageDelayed(0, 5000);
                }
            }
        });
        Map<String, String> datas = new HashMap<>();
        // The token comes from SPManager preferences and defaults to an empty string.
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        try {
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/messageNumShow.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any message runs one poll. Messages use what 0, which onDestroyView removes. The no-argument
     * Handler binds to the looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            getfindNumByUser();
        }
    };

    /**
     * Turns on pulling at both ends with separate labels for each, then builds an empty list and
     * its adapter before any data has arrived.
     */
    private void initView() {
        mPullListView.setMode(Mode.BOTH);
        mPullListView.setOnRefreshListener(this);
        mPullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 下拉显示的
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("");// 刚下拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时显示的
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        // Placeholder until the first page response replaces it.
        noticeList = new PersonMsgJson();
        Posts = new ArrayList<PersonMsgJson.DataEntity.PostsEntity>();
        // The adapter receives the shared Posts list and noticeOnClickListener, which handles the
        // delete and info clicks on each post. The string argument is passed as it stands.
        findFriendsListAdapter = new FindFriendsListAdapter(getActivity(), Posts, noticeOnClickListener, "50120");
        findFriendsListAdapter.setCommentItemOnClick(commentItemOnClick);
        mListView.setAdapter(findFriendsListAdapter);

        // Any change of scroll state while the comment bar is open hides the keyboard and the bar
        // and clears isShowCommentTv.
        mListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isShowCommentTv) {
                    DeviceUtils.hideInputFrom(getActivity());
                    comment_ll.setVisibility(View.GONE);
                    comment_line.setVisibility(View.GONE);
                    isShowCommentTv = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

    }

    /**
     * 获取头部信息
     */
    private void getMyPersonInfo() {
        // Fills the list header. A non-empty cover is appended to a fixed file-server base, while
        // head is used as a complete address. An empty cover or head falls back to a bundled
        // drawable, and an empty name leaves the text unchanged.
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
            	System.out.println("-*-*朋友圈个人头像"+result);
                if (result != null) {
                    MyUserFriendInfoJson myUserFriendInfoJson = GsonUtils.jsonToBean(result, MyUserFriendInfoJson.class);
                    // Only result 200 fills the header. Unparseable JSON or any other code shows
                    // "服务器异常", and a null result does nothing. On 200 the data field is read
                    // without a null check.
                    if (myUserFriendInfoJson != null && myUserFriendInfoJson.result == 200) {
                        if (!TextUtils.isEmpty(myUserFriendInfoJson.data.cover)) {
                            BitmapHelp.getBitmapHelp().displayProductBitmap(context, backgroundIV, "http://files.school-app.example/" + myUserFriendInfoJson.data.cover);
                        } else {
                            backgroundIV.setImageResource(R.drawable.pengyouquan);
                        }
                        if (!TextUtils.isEmpty(myUserFriendInfoJson.data.head)) {
                            BitmapHelp.getBitmapHelp().displayProductBitmap(context, UserIcon, myUserFriendInfoJson.data.head);
                        } else {
                            UserIcon.setImageResource(R.drawable.icon);
                        }
                        if (!TextUtils.isEmpty(myUserFriendInfoJson.data.name)) {
                            personName.setText(myUserFriendInfoJson.data.name);
                        }
                    } else {
                        Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        try {
            String url = "https://app.school-app.example/zhyun_app/app/getUserData.html";
            HashMap<String, String> map = new HashMap<String, String>();
            // Both the userId and the token come from preferences, with empty defaults.
            map.put("userId", SPManager.getString(context, "userId", ""));
            map.put("token", SPManager.getString(context, "token", ""));
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据源
     */
    private void initData(final int page) {
        // 重新加载时页码从头计算
        currentPage = page;

        // Each branch of the callback calls onRefreshComplete so the pull header always resets. On
        // success, Posts is cleared and then pointed at the new page's list, which is also passed
        // to the adapter through upDateRes.
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("朋友圈：" + result);
                if (!TextUtils.isEmpty(result)) {
                    noticeList = GsonUtils.jsonToBean(result, PersonMsgJson.class);
                    if (noticeList != null && noticeList.getData() != null) {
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
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        // The list endpoint receives an empty postId here and in loadMore; only page varies.
        datas.put("postId", "");
        datas.put("page", page + "");
        try {
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/getPostList.html", datas);
        } catch (Exception e) {
            // Stops the refresh spinner when the request cannot even be started, because the
            // callback will not run in that case.
            mPullListView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * Appends one further page. A parsed page with zero posts leaves the list alone and keeps
     * currentPage, so after page 4 comes back empty the next pull asks for page 5. A missing body
     * or missing data rolls currentPage back by one. An exception at start-up only stops the
     * spinner.
     */
    private void loadMore(final int page) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("朋友圈：" + result);
                if (!TextUtils.isEmpty(result)) {
                    noticeList = GsonUtils.jsonToBean(result, PersonMsgJson.class);
                    if (noticeList != null && noticeList.getData() != null) {
                        // getPosts() is read without a null check once data itself is present.
                        if (noticeList.getData().getPosts().size() != 0) {
                            System.out.println("----" + Posts.size());
                            // The new posts go to both Posts and the adapter, because praise and
                            // delete index Posts with the adapter's positions.
                            Posts.addAll(noticeList.getData().getPosts());
                            findFriendsListAdapter.addRes(noticeList.getData().getPosts());
                        }
                        mPullListView.onRefreshComplete();
                    } else {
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
        datas.put("token", SPManager.getString(getActivity(), "token", ""));
        datas.put("postId", "");
        datas.put("page", page + "");
        try {
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/getPostList.html", datas);
        } catch (Exception e) {
            mPullListView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    // 删除评论
    public void deleteComment(String comment_id, final int pos, final int childPos) {
        // The comment is removed locally only after the server answers result 200, using the post
        // and comment indexes captured when the comment was tapped. Any other result, or
        // unparseable JSON, leaves the list unchanged.
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    System.out.println("删除评论：" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        // getInt throws JSONException when "result" is missing, and the catch
                        // below handles it.
                        if (json.getInt("result") == 200) {
                            List<PersonMsgJson.DataEntity.PostsEntity> notices = findFriendsListAdapter
                                    .getList();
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
        // Only the token and commentId are sent; the post is identified locally by pos.
        datas.put("token", SPManager.getString(context, "token", ""));
        datas.put("commentId", comment_id);
        try {
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/deleteComment.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除评论
    private DeletePop deletePop;

    /**
     * The argument is "p" to comment on post p, or "p-c" to reply to comment c of post p. For
     * example, "3-1" sets the hint to "回复 " followed by that comment's userName, while "3" sets
     * the hint to "评论".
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
        // toggleSoftInput flips the keyboard state; it is expected to be hidden at this point, so
        // the flip shows it.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        comment_ll.setVisibility(View.VISIBLE);
        comment_line.setVisibility(View.VISIBLE);
        notice_comment_et.requestFocus();
        // Clears any text left over from an earlier comment.
        notice_comment_et.setText("");
        // Hands the target to onClick, which parses this tag again when the user sends.
        send_comment_tv.setTag(noticePos);
        // Tells the scroll listener that the bar is open and should be closed on the next scroll.
        isShowCommentTv = true;
    }

    /**
     * Asks for confirmation; only the positive button calls deleteNotice, with the post's id and
     * list position.
     */
    private void showDeleteNoticeDialog(
            final PersonMsgJson.DataEntity.PostsEntity notice,
            final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("删除该条说说吗？");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteNotice(notice.getId(), position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * On result 200 the post is removed from the adapter first and then from Posts at the same
     * index. If the adapter removal throws, the catch skips the Posts removal too.
     */
    private void deleteNotice(String notice_id, final int position) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("result") == 200) {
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
        datas.put("token", SPManager.getString(context, "token", ""));
        datas.put("postId", notice_id);
        try {
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/deletePost.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点赞
    private void updatePraise(String postId, final int pos, final ImageView v) {
        // The server decides the new state: isPraise 1 adds one to the stored praise count and
        // selects the icon, and any other value subtracts one and deselects it. For example, a
        // count of 5 and a reply of 1 show 6.
        System.out.println("点赞id" + postId);
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    System.out.println("点赞！！！" + result);
                    IsPraiseJson isPraiseJson = GsonUtils.jsonToBean(result,
                            IsPraiseJson.class);
                    // A reply that cannot be parsed, or has no data, changes nothing.
                    if (isPraiseJson == null || isPraiseJson.data == null) return;

                    if (isPraiseJson.data.isPraise == 1) {
                        Posts.get(pos).setPraiseNum(Posts.get(pos).getPraiseNum() + 1);
                        v.setSelected(true);
                    } else {
                        Posts.get(pos).setPraiseNum(Posts.get(pos).getPraiseNum() - 1);
                        v.setSelected(false);
                    }
                    ((TextView) ((LinearLayout) v.getParent()).getChildAt(0))
                            .setText(Posts.get(pos).getPraiseNum() + "");

                    // The count text has already been written straight into the first child of the
                    // icon's parent LinearLayout, which the cast assumes is a TextView. Posts is
                    // then passed back to the adapter with false.
                    findFriendsListAdapter.upDateRes(Posts, false);
                }
            }
        });
        try {

            Map<String, String> datas = new HashMap<>();
            datas.put("postId", postId);
            datas.put("token", SPManager.getString(context, "token", ""));

            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/updatePraise.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置点击事件
    private void initOnClick() {
    	// Requires the adapter created in initView(); praise taps from list rows arrive through
    	// onPraiseClick.
    	findFriendsListAdapter.setCallBack(this);
        send_comment_tv.setOnClickListener(this);
        new_notice_info.setOnClickListener(this);
        backgroundIV.setOnClickListener(this);
    }

    /**
     * Handles three ids: the send button, the header cover image and the new-message bar.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.send_comment_tv:
                // Empty input only shows a toast, and the comment bar stays open.
                if (notice_comment_et.getText().toString() == null || "".equals(notice_comment_et.getText().toString())) {
                    Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show();
                } else {
                    // This is the tag set by showSend, parsed the same way: a single part means a
                    // post, two parts mean a post and a comment.
                    String[] pos = ((String) v.getTag()).split("-");
                    System.out.println(pos);
                    int noticePos = Integer.parseInt(pos[0]);
                    int childPos = -1;
                    if (pos.length == 2) {
                        childPos = Integer.parseInt(pos[1]);
                    }
                    PersonMsgJson.DataEntity.PostsEntity notice = findFriendsListAdapter
                            .getList().get(noticePos);

                    // The bar is hidden but the EditText is not cleared, so the send methods still
                    // read its text when they build the request.
                    DeviceUtils.hideInputFrom(getActivity());
                    comment_ll.setVisibility(View.GONE);
                    comment_line.setVisibility(View.GONE);

                    // childPos -1 sends a top-level comment on the post. Otherwise a reply goes
                    // out that names the user id of the comment being answered.
                    if (childPos == -1) {
                        // 响应评论
                        sendComment(noticePos, notice.getId(),
                                SPManager.getString(context, "userId", ""));

                    } else {
                        // 子评论
                        sendFComment(noticePos, notice.getId(), notice.getComments().get(childPos).getUserId());
                    }

                }
                break;
            case R.id.tag_iv_1:
                // The cover popup opens only while Bimp.selectedPaths is empty.
                if (Bimp.selectedPaths.size() == 0) {
                    initPopupWindows(v);
                }
                break;
            case R.id.new_notice_info:
                // Opens the new-message screen; the bar itself is not hidden here.
                intent = new Intent(getActivity(), NewMsgActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Set to a freshly created output file before the gallery pick, then replaced by the URI
     * returned in onActivityResult.
     */
    private Uri imageUri;//选取的图片

    /*****************************************************************
     * 弹出修改背景图界面
     *
     * @param v
     */
    private void initPopupWindows(View v) {

        // Builds the change-cover popup anchored to the tapped view. Camera, album, cancel and the
        // backdrop each dismiss the popup first.
        final PopupWindows popupWindows = new PopupWindows(context, v);
        view = popupWindows.getContentView();
        Button cameraBtn = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button photoBtn = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelBtn = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        RelativeLayout rl_pop = (RelativeLayout) view
                .findViewById(R.id.rl_popup);

        // Tapping outside the buttons, on the popup's root layout, dismisses it.
        rl_pop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindows.dismiss();
            }
        });

        cameraBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindows.dismiss();
                // Camera capture is started by HeadImageUtils; its result is handled under
                // HeadImageUtils.GET_IMAGE_BY_CAMERA in onActivityResult.
                HeadImageUtils.openCameraImage(getActivity());
            }
        });

        photoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindows.dismiss();

                // 创建File对象，用于存储选取的图片
                File outputImage = new File(Environment.getExternalStorageDirectory(), "output_images.jpg");
                // Recreates an empty file on external storage each time. An IOException is only
                // printed and the pick goes ahead anyway.
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This URI is passed as EXTRA_OUTPUT, but onActivityResult reads the picked image
                // from data.getData() instead.
                imageUri = Uri.fromFile(outputImage);
                // 从相册中取图片
                Intent imageIntent = new Intent(Intent.ACTION_PICK, null);
                imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result arrives in onActivityResult under CUT_PICTURE.
                startActivityForResult(imageIntent, CUT_PICTURE);
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindows.dismiss();
            }
        });
    }


    private static final int TAKE_PICTURE = 0;
    /**
     * Request code for the album pick; it is matched in onActivityResult.
     */
    public static final int CUT_PICTURE = 1;
    public static final int SHOW_PICTURE = 2;

    /**
     * resultCode is not checked; for the album, a null data Intent is what skips a cancelled pick.
     * Each branch starts the upload before it updates backgroundIV.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CUT_PICTURE:
                if (data != null) {
                    // The returned content URI is resolved to a file path for the upload and
                    // reopened as a stream for display.
                    imageUri = data.getData();
                    try {
                        String filePath = SDcardUtil.getRealFilePath(getActivity(), imageUri);
                        try {
                            getNetData(filePath);
                        }catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // The full image is decoded and then shrunk by Bimp.comp for display;
                        // openInputStream may throw FileNotFoundException, which the outer catch
                        // handles.
                        Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri));
                        Bitmap smlBit = Bimp.comp(bitmap);
                        backgroundIV.setImageBitmap(smlBit);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HeadImageUtils.GET_IMAGE_BY_CAMERA:
                // The URI is read from a static field on HeadImageUtils; a null value skips both
                // the upload and the display.
                if (HeadImageUtils.imageUriFromCamera != null) {
                    String filePath = SDcardUtil.getRealFilePath(getActivity(), HeadImageUtils.imageUriFromCamera);
                    try {
                        // The same path is given as source and destination, so the compressed file
                        // replaces the captured photo. 50 is passed through to CompressedImageUtil
                        // as it stands.
                        String imagepath = CompressedImageUtil.compressImage(ct, filePath, filePath, 50);
                        getNetData(imagepath);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The display uses Bimp.getSmallBitmap on the same, now compressed, path;
                        // a null bitmap leaves the cover unchanged.
                        Bitmap bitmap = Bimp.getSmallBitmap(filePath);
                        if (bitmap != null) {
                            backgroundIV.setImageBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }


    /**
     * Uploads the image as a multipart request with the token as a form field and the file under
     * the key "attach". The server's reply goes to processData.
     */
    private void getNetData(String filePath) throws UnsupportedEncodingException {
        Log.e("filePath", filePath);

        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {
                Log.e("getNetData", result);
                processData(result);
            }
        });

        String url = "https://app.school-app.example/zhyun_app/app/uploadCover.html";
        Map<String, String> datas = new HashMap<>();
        datas.put("token", SPManager.getString(context, "token", ""));
        Map<String, String> files = new HashMap<>();
        files.put("attach", filePath);
        try {
            // Only a failure to start the upload shows a toast here; failures reported by the
            // server are handled in processData.
            httpClientUtil.postRequestByXUtils(url, datas, files);
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

    // 处理结果
    private void processData(String result) {
        // A null body or unparseable JSON shows "服务器异常", result 200 shows "修改成功", and any other
        // result shows the server's msg.
        if (result != null) {
            Code code = GsonUtils.jsonToBean(result, Code.class);
            if (code == null) {
                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
            } else if (code.result == 200) {
                Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), code.msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }


    //发评论
    private boolean isShowCommentTv = false;

    /**
     * The tag is "p" or "p-c". Tapping the user's own comment, where the stored userId equals the
     * comment's userId, opens the delete popup; tapping anyone else's opens a reply. Both branches
     * of the commentedUserName check act the same way.
     */
    private OnClickListener commentItemOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String posStr = (String) v.getTag();
            String[] pos = posStr.split("-");
            int noticePosi = Integer.parseInt(pos[0]);

            if (pos.length == 2) {
                int childPos = Integer.parseInt(pos[1]);
                PersonMsgJson.DataEntity.PostsEntity.CommentsEntity comment = findFriendsListAdapter.getList().get(noticePosi).getComments().get(childPos);
                if (comment.getCommentedUserName() == null) {
                    if (SPManager.getString(context, "userId", "").equals(comment.getUserId())) {
                        showDeletePop(comment.getId(), noticePosi, childPos);
                    } else {
                        // 回复该评论
                        showSend(posStr);
                    }
                } else {
                    if (SPManager.getString(context, "userId", "").equals(comment.getUserId())) {
                        showDeletePop(comment.getId(), noticePosi, childPos);
                    } else {
                        // 回复该子评论
                        showSend(posStr);
                    }
                }
            } else {
                // A tag without "-" targets the post itself.
                showSend(posStr);
            }
        }
    };

    /**
     * The tag here is an Integer post position, not a string. The info area opens a top-level
     * comment on that post and the delete icon asks for confirmation.
     */
    private OnClickListener noticeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            PersonMsgJson.DataEntity.PostsEntity notice = findFriendsListAdapter
                    .getList().get(position);
            switch (v.getId()) {
                case R.id.delete_notice:
                    showDeleteNoticeDialog(notice, position);
                    break;

                case R.id.info_ll:
                	System.out.println("111111111111");
                    showSend(position+"");
                    break;
            }
        }
    };

    /**
     * Sends the token, postId and the current input text. On result 200 it copies each non-empty
     * field of the first returned comment into a new CommentsEntity, leaving empty fields unset,
     * and appends that entity to the post at the given position. It reads the first returned
     * comment without checking the list size.
     */
    private void sendComment(final int position, String postId,
                             String commentedUserId) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {

                if (!TextUtils.isEmpty(result)) {
                    System.out.println("评论" + result);
                    CommentJson commentJson = GsonUtils.jsonToBean(result,
                            CommentJson.class);
                    if (commentJson != null && commentJson.getResult() == 200) {
                        PersonMsgJson.DataEntity.PostsEntity.CommentsEntity comment = new PersonMsgJson.DataEntity.PostsEntity.CommentsEntity();
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getCommentedUserId())) {
                            comment.setCommentedUserId(commentJson.getData().getComments().get(0)
                                    .getCommentedUserId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getCommentedUserName())) {
                            comment.setCommentedUserName(commentJson.getData().getComments().get(0)
                                    .getCommentedUserName());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getContent())) {
                            comment.setContent(commentJson.getData().getComments().get(0)
                                    .getContent());
                        }
                        if (!TextUtils
                                .isEmpty(commentJson.getData().getComments().get(0).getId())) {
                            comment.setId(commentJson.getData().getComments().get(0).getId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getPostId())) {
                            comment.setPostId(commentJson.getData().getComments().get(0)
                                    .getPostId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getUserId())) {
                            comment.setUserId(commentJson.getData().getComments().get(0)
                                    .getUserId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getUserName())) {
                            comment.setUserName(commentJson.getData().getComments().get(0)
                                    .getUserName());
                        }
                        System.out.println("-----");
                        // The comment is added through the adapter, not through Posts, and then
                        // the list is redrawn.
                        findFriendsListAdapter.addComment(position, comment);
                        findFriendsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    BaseJson json = GsonUtils
                            .jsonToBean(result, BaseJson.class);
                }
            }
        });
        try {
            Map<String, String> datas = new HashMap<>();
            datas.put("token", SPManager.getString(context, "token", ""));
            datas.put("postId", postId);
            datas.put("content", notice_comment_et.getText().toString());
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/publishComment.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendComment, but also sends commentedUserId, the author of the comment being replied
     * to. The reply is appended to the same post's comment list using the returned fields.
     */
    private void sendFComment(final int position, String postId,
                              String commentedUserId) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {

                if (!TextUtils.isEmpty(result)) {
                    System.out.println("评论" + result);
                    CommentJson commentJson = GsonUtils.jsonToBean(result,
                            CommentJson.class);
                    if (commentJson != null && commentJson.getResult() == 200) {
                        PersonMsgJson.DataEntity.PostsEntity.CommentsEntity comment = new PersonMsgJson.DataEntity.PostsEntity.CommentsEntity();
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getCommentedUserId())) {
                            comment.setCommentedUserId(commentJson.getData().getComments().get(0)
                                    .getCommentedUserId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getCommentedUserName())) {
                            comment.setCommentedUserName(commentJson.getData().getComments().get(0)
                                    .getCommentedUserName());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getContent())) {
                            comment.setContent(commentJson.getData().getComments().get(0)
                                    .getContent());
                        }
                        if (!TextUtils
                                .isEmpty(commentJson.getData().getComments().get(0).getId())) {
                            comment.setId(commentJson.getData().getComments().get(0).getId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getPostId())) {
                            comment.setPostId(commentJson.getData().getComments().get(0)
                                    .getPostId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getUserId())) {
                            comment.setUserId(commentJson.getData().getComments().get(0)
                                    .getUserId());
                        }
                        if (!TextUtils.isEmpty(commentJson.getData().getComments().get(0)
                                .getUserName())) {
                            comment.setUserName(commentJson.getData().getComments().get(0)
                                    .getUserName());
                        }
                        System.out.println("-----");
                        findFriendsListAdapter.addComment(position, comment);
                        findFriendsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    BaseJson json = GsonUtils.jsonToBean(result, BaseJson.class);
                }
            }
        });
        try {
            Map<String, String> datas = new HashMap<>();
            datas.put("token", SPManager.getString(context, "token", ""));
            datas.put("postId", postId);
            datas.put("commentedUserId", commentedUserId);
            datas.put("content", notice_comment_et.getText().toString());
            // Uses the same endpoint as a top-level comment; only the extra commentedUserId field
            // makes it a reply.
            httpClientUtil.postRequest("https://app.school-app.example/zhyun_app/app/publishComment.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom-centred popup over the activity's myll view. Delete starts the request and
     * dismisses the popup at once, without waiting for the server's answer.
     */
    private void showDeletePop(final String comment_id, final int pos, final int childPos) {
        deletePop = new DeletePop(getActivity(), new OnClickListener() {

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

                    default:
                        break;
                }
            }
        });
        deletePop.showAtLocation((View) getActivity().findViewById(R.id.myll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    /**
     * All three callbacks choose grey for empty text and blue otherwise. beforeTextChanged sees
     * the old text, but afterTextChanged runs last, so the final color always matches the new
     * text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (charSequence.toString().equals("") || charSequence.toString().length() == 0) {
                send_comment_tv.setBackgroundResource(R.drawable.but_descuss_grey);
            } else {
                send_comment_tv.setBackgroundResource(R.drawable.but_discuss_blue);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().equals("") || editable.toString().length() == 0) {
                send_comment_tv.setBackgroundResource(R.drawable.but_descuss_grey);
            } else {
                send_comment_tv.setBackgroundResource(R.drawable.but_discuss_blue);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (charSequence.toString().equals("") || charSequence.toString().length() == 0) {
                send_comment_tv.setBackgroundResource(R.drawable.but_descuss_grey);
            } else {
                send_comment_tv.setBackgroundResource(R.drawable.but_discuss_blue);
            }
        }
    };

    /**
     * Reloads page 1 each time the fragment resumes while a network is available; otherwise it
     * only shows a toast.
     */
    @Override
    public void onResume() {
    	
        if (NetWorkUtil.isNetWork(context)) {
            initData(1);
        } else {
            Toast.makeText(getActivity(), "网络连接不可用，请检查网络",
                    Toast.LENGTH_SHORT).show();
        }

        super.onResume();
    }

    /**
     * Clearing isRunning stops an in-flight poll from scheduling another, and removeMessages(0)
     * drops any poll that is already queued, so no poll touches the views after they are
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        isRunning = false;
        handler.removeMessages(0);
        super.onDestroyView();
    }

    /**
     * The BaseFragment data hook loads page 1.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initData(1);
    }

    /**
     * Pulling down always restarts from page 1 and replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData(1);
    }

    /**
     * Increments before the request; loadMore rolls back on a failed response, so a retry asks for
     * the same page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage++;
        loadMore(currentPage);
    }
	/**
	 * Flips isPraise on the adapter's item before the request, then sends the same request in
	 * either case; the server's isPraise reply decides the count and the icon. The post id is read
	 * from Posts at the same position, which relies on both lists having the same order.
	 */
	@Override
	public void onPraiseClick(int position,ImageView v) {
		 System.out.println("点赞"+position);
			// For example, an item with isPraise 0 is set to 1 and the request is sent; if the
			// server replies 1, the count goes up by one.
			if (((PersonMsgJson.DataEntity.PostsEntity) findFriendsListAdapter.getItem(position)).getIsPraise() == 0) {
		        ((PersonMsgJson.DataEntity.PostsEntity) findFriendsListAdapter.getItem(position)).setIsPraise(1);
		     
		        updatePraise(Posts.get(position).getId(), position, v);
		    } else {
		    	((PersonMsgJson.DataEntity.PostsEntity) findFriendsListAdapter.getItem(position)).setIsPraise(0);
		       
		        updatePraise(Posts.get(position).getId(), position, v);
		    }
	}
}
