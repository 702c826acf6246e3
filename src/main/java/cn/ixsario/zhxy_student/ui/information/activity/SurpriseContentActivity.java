/*
 * Shows one information article, chosen by the "adid" intent extra, with praise, collect, comment,
 * report and back controls. onCreate binds the views, then posts a detail request. Its callback
 * sets the praise and collect icon levels and the count badges, and loads the article page into a
 * WebView behind a progress dialog. The Handler dismisses that dialog shortly after the page
 * finishes. Praise and collect taps post toggle requests; on a 200 result they flip the icon
 * between levels 0 and 1 and adjust the shown count locally instead of refetching, using state
 * seeded by the detail callback. Comments live in alllist behind an adapter, with commid as a
 * paging cursor, and a static helper sizes a ListView to the total height of its rows.
 */
package cn.ixsario.zhxy_student.ui.information.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.constant.AppInfo;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseBean;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.information.adapter.SurpriseContentCommAdapter;
import cn.ixsario.zhxy_student.ui.information.model.AdvInfoJson;
import cn.ixsario.zhxy_student.ui.information.model.BelowComms;
import cn.ixsario.zhxy_student.ui.information.model.ClickRes;
import cn.ixsario.zhxy_student.ui.information.model.Comment;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.MyListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SurpriseContentActivity extends Activity {

    private RelativeLayout title_layout_rl;
    private TextView title_layout_back_tv;
    private TextView title_layout_content;
    private RelativeLayout surprise_content_surprise;
    private RelativeLayout surprise_content_click;
    private RelativeLayout surprise_content_discuss;
    private RelativeLayout surprise_content_collection;
    private RelativeLayout surprise_content_more;
    private TextView surprise_content_gread_num;
    private TextView surprise_content_discuss_num;
    private WebView surprise_content_web;
    private ImageView surprise_content_collection_img;
    private ImageView surprise_content_click_img;
    private Intent intent;
    private boolean isfacvo = true;

    private String adid;
    private String redPaper_type;
    /**
     * Built during field initialisation on the UI thread, so its messages run on the main thread
     * and may touch views. Message 88 closes the page-loading dialog. Message 77 reveals the
     * comment section, showing the "no comments" label only while alllist is empty.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 88:
                    dialog.dismiss();
                    break;

                case 77:
                    if (alllist.size() == 0) {
                        no_comm.setVisibility(View.VISIBLE);
                    }
                    well_comm.setVisibility(View.VISIBLE);
                    more_comm.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    private String appID = "YOUR_APP_ID";
    private String bannerID = "YOUR_BANNER_ID";
    private LinearLayout banner_1;

    /**
     * Assigned by loadUrl each time a page load starts and dismissed when message 88 arrives.
     */
    ProgressDialog dialog = null;
    /**
     * Local praise count, seeded from the detail response and moved by one on each successful
     * praise toggle, so the badge is never refetched after a tap.
     */
    private int new_favo_num;
    private ClickRes clickRes;
    private String zhiyuNum;
    /**
     * True only while the detail response reported isPraise == 1 and no praise toggle has
     * succeeded since. The first successful toggle clears it, and from then on the icon's drawable
     * level decides the direction.
     */
    private boolean firstIsfavo;
    private SurpriseContentCommAdapter adapter;
    /**
     * List handed to the adapter in initData and passed again through setListData after each page
     * of comments arrives.
     */
    private List<Comment> alllist;
    private int sort = 0;
    /**
     * Paging cursor: 0 means load from the start, so getBelowAdC clears the list. After each
     * response it holds the commid of the last loaded comment, and later responses are appended.
     */
    private int commid = 0;
    /**
     * Index of the comment last passed to commFavoTask.
     */
    private int position;
    MyListView listView_comm;
    private LinearLayout well_comm;
    private TextView comm_tilte;
    private TextView no_comm;
    private TextView more_comm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surprise_content);
        // A missing extra leaves adid null, and the later adid + "" request values then carry the
        // text "null".
        adid = getIntent().getStringExtra("adid");
        System.out.println("aaaaaaaaaaa" + adid);
        // Must run before initData, which writes to the title views and sets the adapter on
        // listView_comm found here.
        initView();
        initData();

    }

    private void initView() {
        title_layout_rl = (RelativeLayout) findViewById(R.id.title_layout_rl);
        title_layout_back_tv = (TextView) findViewById(R.id.title_layout_back_tv);
        title_layout_content = (TextView) findViewById(R.id.title_layout_content);
        surprise_content_surprise = (RelativeLayout) findViewById(R.id.surprise_content_surprise);
        surprise_content_click = (RelativeLayout) findViewById(R.id.surprise_content_click);
        surprise_content_discuss = (RelativeLayout) findViewById(R.id.surprise_content_discuss);
        surprise_content_collection = (RelativeLayout) findViewById(R.id.surprise_content_collection);
        surprise_content_more = (RelativeLayout) findViewById(R.id.surprise_content_more);
        surprise_content_gread_num = (TextView) findViewById(R.id.surprise_content_gread_num);
        surprise_content_discuss_num = (TextView) findViewById(R.id.surprise_content_discuss_num);
        surprise_content_web = (WebView) findViewById(R.id.surprise_content_web);
        surprise_content_collection_img = (ImageView) findViewById(R.id.surprise_content_collection_img);
        surprise_content_click_img = (ImageView) findViewById(R.id.surprise_content_click_img);
        listView_comm = (MyListView) findViewById(R.id.listView_comm);
        well_comm = (LinearLayout) findViewById(R.id.well_comm);
        comm_tilte = (TextView) findViewById(R.id.comm_tilte);
        no_comm = (TextView) findViewById(R.id.no_comm);
        more_comm = (TextView) findViewById(R.id.more_comm);
    }

    private void initData() {
        // The stored token defaults to an empty string when none is saved. In that case the device
        // ID is passed in place of the token.
        zhiyuNum = SPManager.getString(this, "token", "");
        if (zhiyuNum == null || zhiyuNum.equals("")) {
            // The detail request is asynchronous. Its callback touches only views found in
            // initView, so it does not depend on the list and adapter created below.
            clickAdvert(adid, AppInfo.deviceID());
        } else {
            clickAdvert(adid, zhiyuNum);
        }
        title_layout_content.setText("文章详情");
        title_layout_back_tv.setText("返回");
        setOnViewClick();
        alllist = new ArrayList<Comment>();
        adapter = new SurpriseContentCommAdapter(this, alllist);
        listView_comm.setAdapter(adapter);
        if (zhiyuNum != null) {
            zhiyuNum.equals("");
        }
    }

    private void setOnViewClick() {
        // A tap anywhere on the title bar closes the screen, not only on the back text.
        title_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surprise_content_surprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        surprise_content_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adfavo(adid, zhiyuNum);
            }
        });
        more_comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the discussion screen for the same article id.
        surprise_content_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(SurpriseContentActivity.this, SurpriseContentDiscussActivity.class);
                intent.putExtra("adid", adid);
                startActivity(intent);
            }
        });
        surprise_content_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adcoll(adid, zhiyuNum);
            }
        });
        // adid + "" makes the extra a non-null string even when adid is null.
        surprise_content_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SurpriseContentActivity.this, ReportAdvertActivity.class);
                intent.putExtra("adid", adid + "");
                startActivity(intent);
            }
        });
    }


    /**
     * Starts loading the url, then shows a modal progress dialog and reloads. The dialog stays up
     * until onPageFinished posts message 88. A null WebView skips everything, including the
     * dialog.
     */
    public void  loadUrl(String url){
        if(surprise_content_web != null){

            //加载url内容
            surprise_content_web.loadUrl(url);

            //显示加载进度条
            dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
            //重新加载页面
            surprise_content_web.reload();
        }
    }
    /**
     * Posts the stored token and the article id to the detail endpoint. The callback acts only
     * when the reply parses and its result is 200. Any other reply leaves the screen unchanged
     * with no message.
     */
    private void clickAdvert(String adid, String zhiyuNum) {
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("文章详情---" + result);
                AdvInfoJson advInfoJson = GsonUtils.jsonToBean(result, AdvInfoJson.class);
                if (advInfoJson != null && 200 == advInfoJson.getResult()) {
                    // The icons use drawable levels 0 and 1 as off and on. The toggle callbacks
                    // later read the current state back from these levels.
                    surprise_content_collection_img.setImageLevel(advInfoJson.getData().getIsCollect());
                    surprise_content_click_img.setImageLevel(advInfoJson.getData().getIsPraise());
                    if (advInfoJson.getData().getIsPraise() == 1) {
                        firstIsfavo = true;
                    } else {
                        firstIsfavo = false;
                    }
                    //设置WebView属性，能够执行Javascript脚本
                    surprise_content_web.getSettings().setJavaScriptEnabled(true);
                    //加载需要显示的网页
                    loadUrl(advInfoJson.getData().getActionPath());

                    //设置WebViewClient类
                    surprise_content_web.setWebViewClient(new WebViewClient(){
                        // Delays dismissal by 500 ms after each finished page. Redirects can
                        // finish more than once, which sends several 88 messages.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            handler.sendEmptyMessageDelayed(88, 500);
                        }
                    });

                    // A zero count hides the badge rather than showing 0. The comment badge below
                    // follows the same rule.
                    if (advInfoJson.getData().getPraiseNum() == 0) {
                        surprise_content_gread_num.setVisibility(View.GONE);
                    } else {
                        surprise_content_gread_num.setVisibility(View.VISIBLE);
                        surprise_content_gread_num.setText(advInfoJson.getData().getPraiseNum() + "");
                    }
                    new_favo_num = advInfoJson.getData().getPraiseNum();
                    if (advInfoJson.getData().getCommentNum() == 0) {
                        surprise_content_discuss_num.setVisibility(View.GONE);
                    } else {
                        surprise_content_discuss_num.setVisibility(View.VISIBLE);
                        surprise_content_discuss_num.setText(advInfoJson.getData().getCommentNum() + "");
                    }

                }
            }
        });

        Map<String, String> datas = new HashMap<String, String>();
        datas.put("token", SPManager.getString(this, "token", ""));
        datas.put("informationId", adid + "");
        // Failures raised by postRequest are only logged. No callback runs, so the screen keeps
        // its previous state.
        try {
            httpClientUtil.postRequest("https://app.school-cloud.example/zhyun_app/app/informationDetail.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞的网络请求
     *
     * @param adid
     * @param zhiyuNum
     */
    private void adfavo(String adid, String zhiyuNum) {
        // The request carries no desired state, so direction comes from firstIsfavo and then the
        // icon level. Example: the detail reports isPraise 1 and praiseNum 5. The first successful
        // tap shows 4, sets level 0 and clears firstIsfavo. The next tap finds level 0, shows 5
        // and sets level 1. A third tap finds level 1 with count 5, so it shows 4 and sets level
        // 0.
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("****" + result);
                BaseBean base = GsonUtils.jsonToBean(result, BaseBean.class);
                if (base != null && base.result == 200) {
                    if (firstIsfavo) {
                        //已经赞过，取消点赞
                        surprise_content_gread_num.setVisibility(View.VISIBLE);
                        new_favo_num--;
                        surprise_content_gread_num.setText(new_favo_num + "");
                        surprise_content_click_img.setImageLevel(0);
                        firstIsfavo = false;
                    } else {
                        firstIsfavo = false;
                        if (surprise_content_click_img.getDrawable().getLevel() == 0) {
                            surprise_content_click_img.setImageLevel(1);
                            surprise_content_gread_num.setVisibility(View.VISIBLE);
                            surprise_content_gread_num.setText((new_favo_num + 1) + "");
                            new_favo_num++;
                        } else {
                            // With the count already 0, un-praising hides the badge instead of
                            // showing -1.
                            if (new_favo_num != 0) {
                                surprise_content_gread_num.setVisibility(View.VISIBLE);
                                surprise_content_gread_num.setText((new_favo_num - 1) + "");
                                new_favo_num--;
                            } else {
                                surprise_content_gread_num.setVisibility(View.GONE);
                            }
                            surprise_content_click_img.setImageLevel(0);
                        }
                    }
                } else {
                    // Any non-200 or unparseable reply leaves the icon and count untouched.
                    showErrorMsg("服务器异常");
                }
            }
        });

        Map<String, String> datas = new HashMap<String, String>();
        datas.put("token", SPManager.getString(this, "token", ""));
        datas.put("informationId", adid + "");
        try {
            httpClientUtil.postRequest("https://app.school-cloud.example/zhyun_app/app/updateInformationPraise.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 收藏的网络请求
     *
     * @param
     * @param zhiyuNum
     */
    private void adcoll(String adid, String zhiyuNum) {
        // Flips the collect icon from its current drawable level and shows a toast naming the new
        // state. The request, like the praise one, sends only the token and article id.
        HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                System.out.println("sc---" + result);
                BaseBean base = GsonUtils.jsonToBean(result, BaseBean.class);
                if (base != null && 200 == base.result) {
                    if (surprise_content_collection_img.getDrawable().getLevel() == 0) {
                        surprise_content_collection_img.setImageLevel(1);
                        Toast.makeText(SurpriseContentActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        surprise_content_collection_img.setImageLevel(0);
                        Toast.makeText(SurpriseContentActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showErrorMsg("服务器异常");
                }
            }
        });

        Map<String, String> datas = new HashMap<String, String>();
        datas.put("token", SPManager.getString(this, "token", ""));
        datas.put("informationId", adid + "");

        try {
            httpClientUtil.postRequest("https://app.school-cloud.example/zhyun_app/app/updateInformationCollect.html", datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告评论详情
     *
     * @param adid
     * @param zhiyuNum
     */
    private void getBelowAdC(int adid, String zhiyuNum) {
        // Builds a new Volley queue for each call and posts a JSON body with adid and zhiyuNum.
        // The reply is parsed into BelowComms, and its comments are merged into alllist according
        // to the commid cursor.
        String httpurl = "http://www.advert-service.example/advert/getBelowAdC";
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        //调用JsonObjectRequest重写父类
        Map<String, String> map = new HashMap<String, String>();
        map.put("adid", adid+"");
        map.put("zhiyuNum", zhiyuNum);
        // JSONObject(Map) turns each map entry into a string-valued JSON field.
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, HttpClientUtil.serverUrl(httpurl), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("评论详情---" + response.toString());
                BelowComms belowComms = GsonUtils.jsonToBean(response.toString(), BelowComms.class);
                if (200 == belowComms.getMsgCode()) {
                    // Clearing only when the cursor is 0 makes the first load replace stale rows
                    // while later loads append.
                    if (commid == 0) {
                        alllist.clear();
                    }
                    if (belowComms.getBody().getBelowComms() != null) {
                        alllist.addAll(belowComms.getBody().getBelowComms());
                    }
                    if (alllist.size() != 0) {
                        // The commid of the last comment becomes the next cursor. A non-numeric
                        // commid makes Integer.valueOf throw NumberFormatException.
                        commid = Integer.valueOf(alllist.get(alllist.size() - 1).getCommid());
                    }
                    adapter.setListData(alllist);
                    // Needed so the list view redraws with the merged rows.
                    adapter.notifyDataSetChanged();
                } else {
                    showErrorMsg("服务器异常");
                }
            }
        }, new Response.ErrorListener() {
            // Network errors leave the list as it was and show nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Overrides the request headers so the server receives and returns JSON in UTF-8.
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    /**
     * position must index an existing entry of alllist, or get throws IndexOutOfBoundsException.
     * The commid of that comment is parsed to an int, and the token is sent when present,
     * otherwise the device ID.
     */
    public void commFavoTask(int position) {
        this.position = position;
        if (zhiyuNum != null && !zhiyuNum.equals("")) {
            commFavo(0, zhiyuNum, 0, Integer.valueOf(alllist.get(position).getCommid()), null);
        } else {
            commFavo(0, AppInfo.deviceID() + "", 0, Integer.valueOf(alllist.get(position).getCommid()), null);
        }
    }

    private void commFavo(int adid, String zhiyuNum, int sort, int commid, String comtext) {
    }

    /**
     * 动态更改listView的高度的方法
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取该ListView的适配器
        ListAdapter listAdapter = listView.getAdapter();
        // A list with no adapter keeps its current layout height.
        if (listAdapter == null) {
            return;
        }
        // i是用来记录总的高度的
        int i = 0;
        // for循环获取该ListView的适配器中的每个item对象，并将它们的高度值相加
        for (int len = listAdapter.getCount(), j = 0; j < len; j++) {
            // Passing null as convertView makes the adapter build a fresh row for each index, so
            // every row is measured independently.
            View listItem = listAdapter.getView(j, null, listView);
            // A spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural height without a parent constraint.
            listItem.measure(0, 0);
            i += listItem.getMeasuredHeight();
        }
        // 获取该ListView布局参数，其中包含宽度和高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置该ListView的高度，ListView分布的高度也就是好多子项item高度的总和+每条子项之间的间隔
        params.height = i + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // 最后设置上刚获取到listView的布局参数
        listView.setLayoutParams(params);
    }

    /**
     * Shows the message as a short toast on this activity.
     */
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
