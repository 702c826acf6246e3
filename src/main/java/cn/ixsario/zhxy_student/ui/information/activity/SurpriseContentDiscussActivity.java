/*
 * Shows and manages the comment list for one information item, whose id arrives as the "adid"
 * intent extra. onCreate builds the views, then initData fetches the first page and wires the
 * listeners. Every list load goes through getCommentList, which shares the fields sort, page and
 * alllist with the tab buttons, the pull-to-refresh callbacks and the post-comment callback.
 * Liking and posting send their own requests and then update alllist or reload page 1. A
 * horizontal swipe to the right, caught in dispatchTouchEvent, closes the screen.
 */
package cn.ixsario.zhxy_student.ui.information.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.jsonbean.BaseBean;
import cn.ixsario.zhxy_student.jsonbean.BaseJson;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.information.adapter.SurpriseContentDiscussAdapter;
import cn.ixsario.zhxy_student.ui.information.model.ContenJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as its own pull-to-refresh listener: pulling down reloads page 1 and pulling up
 * appends the next page.
 */
public class SurpriseContentDiscussActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private RelativeLayout title_layout_rl;
	private TextView title_layout_back_tv;
	private TextView title_layout_content;
	private Button surprise_content_discuss_footer_btn;
	private EditText surprise_content_discuss_footer_et;
	private PullToRefreshListView surprise_content_discuss_list;
	private ListView listView;
	private TextView empty_tv;
	private TextView title_content_img1;
	private TextView title_content_img2;
	private TextView discuss_top_content_num;
	private SurpriseContentDiscussAdapter adapter;
	/**
	 * Backing list that the adapter shows. Page 1 responses replace its contents and later pages
	 * are appended to it.
	 */
	private List<ContenJson.DataEntity.CommentsEntity> alllist;
	private LinearLayout title_content_ll;
	/**
	 * Mirrors which sort tab is selected. It is read by the refresh callbacks and by saveComm to
	 * pick the type sent to the server.
	 */
	private int sort = 0;// 0 请求 type "1"，1 请求 type "2"
	private int commid = 0;
	private String adid;
	private String zhiyuNum;
	/**
	 * One-based page number. Pull-up increments it before the request, and a failed response for
	 * any page other than 1 steps it back.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surpirse_content_discuss);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		adid = getIntent().getStringExtra("adid");
		System.out.println("*** " + adid);
		initView();
		initData();
	}

	private void initView() {
		title_layout_rl = (RelativeLayout) findViewById(R.id.title_layout_rl);
		title_layout_back_tv = (TextView) findViewById(R.id.title_layout_back_tv);
		title_layout_content = (TextView) findViewById(R.id.title_layout_content);
		surprise_content_discuss_footer_btn = (Button) findViewById(R.id.surprise_content_discuss_footer_btn);
		surprise_content_discuss_footer_et = (EditText) findViewById(R.id.surprise_content_discuss_footer_et);
		surprise_content_discuss_list = (PullToRefreshListView) findViewById(R.id.surprise_content_discuss_list);
		title_content_ll = (LinearLayout) findViewById(R.id.title_content_ll);
		title_content_img1 = (TextView) findViewById(R.id.title_content_img1);
		title_content_img2 = (TextView) findViewById(R.id.title_content_img2);
		discuss_top_content_num = (TextView) findViewById(R.id.discuss_top_content_num);
		listView = surprise_content_discuss_list.getRefreshableView();
		// BOTH enables the pull-down header and the pull-up footer. The two groups of labels below
		// set each one's text separately.
		surprise_content_discuss_list.setMode(PullToRefreshBase.Mode.BOTH);
		surprise_content_discuss_list.setOnRefreshListener(this);

		surprise_content_discuss_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		surprise_content_discuss_list.getLoadingLayoutProxy(true, false).setPullLabel("");
		surprise_content_discuss_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		surprise_content_discuss_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		surprise_content_discuss_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		surprise_content_discuss_list.getLoadingLayoutProxy(false, true).setPullLabel("");
		surprise_content_discuss_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		surprise_content_discuss_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
	}

	private void initData() {
		// The stored token is kept here and is also read again from SPManager on every request.
		zhiyuNum = SPManager.getString(this, "token", "");
		// The request starts before alllist and the adapter are created a few lines below. Its
		// response callback uses both, so they must exist by the time the callback runs.
		getCommentList("1", zhiyuNum, adid + "", page + "");
		alllist = new ArrayList<>();
		title_layout_content.setVisibility(View.GONE);
		title_layout_content.setText("评论");
		title_layout_back_tv.setText("  ");
		// Starts at zero until the first response replaces it with the number of comments loaded
		// so far.
		discuss_top_content_num.setText("0");
		title_content_ll.setVisibility(View.VISIBLE);
		adapter = new SurpriseContentDiscussAdapter(this, alllist);
		surprise_content_discuss_list.setOnRefreshListener(this);
		surprise_content_discuss_list.getRefreshableView().setAdapter(adapter);
		setOnViewClick();
	}

	private void setOnViewClick() {
		title_layout_rl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		surprise_content_discuss_footer_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}
		});
		// The two tabs share state through their background drawable levels: level 0 means type
		// "1" is selected and level 1 means type "2". A tap on the tab that is already active
		// leaves the levels unchanged and sends no request.
		title_content_img1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (((TextView) v).getBackground().getLevel() != 0) {
					((TextView) v).setTextColor(getResources().getColor(R.color.titleblue));
					((TextView) v).getBackground().setLevel(0);
					title_content_img2.setTextColor(getResources().getColor(R.color.white));
					title_content_img2.getBackground().setLevel(0);
					// Switching sort restarts paging from page 1, so the response clears alllist
					// instead of appending to it.
					sort = 0;
					commid = 0;
					page = 1;
					getCommentList("1", zhiyuNum, adid + "", page + "");
				}
			}
		});
		title_content_img2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (((TextView) v).getBackground().getLevel() == 0) {
					((TextView) v).setTextColor(getResources().getColor(R.color.titleblue));
					((TextView) v).getBackground().setLevel(1);
					title_content_img1.setTextColor(getResources().getColor(R.color.white));
					title_content_img1.getBackground().setLevel(1);
					sort = 1;
					commid = 0;
					page = 1;
					getCommentList("2", zhiyuNum, adid + "", page + "");
				}
			}
		});
		// Blank text only shows a toast. Otherwise the text is posted and the field is cleared at
		// once, without waiting for the server's answer.
		surprise_content_discuss_footer_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (surprise_content_discuss_footer_et.getText().toString().equals("")) {
					showErrorMsg("请输入评论");
				} else {
					saveComm(adid, zhiyuNum, surprise_content_discuss_footer_et.getText().toString());
					surprise_content_discuss_footer_et.setText("");
				}
			}
		});
		// Keeps the send button grey while the field is empty and blue once it has text.
		// beforeTextChanged sees the old text, while afterTextChanged settles the final colour.
		surprise_content_discuss_footer_et.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().equals("")||s.toString().length()==0) {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_descuss_grey);
				} else {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_discuss_blue);

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.toString().equals("")||s.toString().length()==0) {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_descuss_grey);
				} else {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_discuss_blue);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")||s.toString().length()==0) {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_descuss_grey);
				} else {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_discuss_blue);

				}
			}
		});
	}

	// type：排序方式 informationId：信息id
	private void getCommentList(String type, String token, String adid, String page) {
		// The callback captures the page string passed in, not the field. Whether the list is
		// cleared therefore depends on the page this request asked for, even if the field changed
		// in between.
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				System.out.println("hot---" + result);
				ContenJson contenJson = GsonUtils.jsonToBean(result, ContenJson.class);
				if (contenJson != null && contenJson.getResult() == 200) {
					if (page.equals("1")) {
						alllist.clear();
					}
					if (contenJson.getData().getComments() != null) {
						alllist.addAll(contenJson.getData().getComments());
					}
					// Shows how many comments have been loaded into alllist, not a total from the
					// server. For example, two pages of 10 comments show 20.
					discuss_top_content_num.setText(alllist.size() + "");
					adapter.setListData(alllist);
					adapter.notifyDataSetChanged();
					surprise_content_discuss_list.onRefreshComplete();
				} else {
					Log.d("error", "===fail");
					// Undoes the increment made by onPullUpToRefresh. If page 3 fails, the field
					// returns to 2 and the next pull-up asks for page 3 again.
					if (!page.equals("1")) SurpriseContentDiscussActivity.this.page--;
					surprise_content_discuss_list.onRefreshComplete();
					showErrorMsg("服务器异常");
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("type", type);
		datas.put("informationId", adid);
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("page", page);
		try {
			httpClientUtil.postRequest("https://app.api.example/zhyun_app/app/getInformationCommentList.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int position;

	/**
	 * Stores the tapped row in a field that the response callback reads later. If another row is
	 * tapped before the reply arrives, the callback updates the later row.
	 */
	public void commFavoTask(int position) {
		this.position = position;
		commFavo(alllist.get(position).getId(), zhiyuNum);
	}

	private void commFavo(String commentId, String zhiyuNum) {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				System.out.println("dian---" + result);
				BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
				if (baseBean != null && baseBean.result == 200) {
					// Toggles the like on the local copy instead of reloading the list. For
					// example, isPraise 0 with praiseNum 5 becomes isPraise 1 with praiseNum 6,
					// and the next success turns it back to 0 and 5.
					if (alllist.get(position).getIsPraise() == 0) {
						alllist.get(position).setIsPraise(1);
						alllist.get(position).setPraiseNum(alllist.get(position).getPraiseNum() + 1);
					} else {
						alllist.get(position).setIsPraise(0);
						alllist.get(position).setPraiseNum(alllist.get(position).getPraiseNum() - 1);
					}
					adapter.setListData(alllist);
					adapter.notifyDataSetChanged();
				} else {
					showErrorMsg("服务器异常");
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("commentId", commentId);
		datas.put("token", SPManager.getString(this, "token", ""));
		try {
			httpClientUtil.postRequest("https://app.api.example/zhyun_app/app/updateInformationCommentPraise.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a new comment. On a 200 result it reloads page 1 with the current sort so the new
	 * comment appears. Any other result leaves the list as it is and shows no message.
	 */
	private void saveComm(String adid, String zhiyuNum, String commtxt) {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				System.out.println("989" + result);
				BaseJson baseJson = GsonUtils.jsonToBean(result, BaseJson.class);
				if (baseJson != null && baseJson.result == 200) {
					page = 1;
					if (sort == 0) {
						getCommentList("1", zhiyuNum, adid + "", page + "");
					} else {
						getCommentList("2", zhiyuNum, adid + "", page + "");
					}
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("informationId", adid);
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("content", commtxt);
		try {
			httpClientUtil.postRequest("https://app.api.example/zhyun_app/app/publishInformationComment.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showErrorMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Raw screen coordinates of the touch-down and latest move, used to measure the swipe-to-close
	 * gesture.
	 */
	private float xDown;
	private float xMove;
	private float yDown;
	private float yMove;
	private VelocityTracker mVelocityTracker;

	/**
	 * Thresholds for closing the screen by swipe: more than 50 px to the right, less than 100 px
	 * of vertical drift either way, and a vertical speed under 1000 px per second.
	 */
	private final static int XDISTANCE_MIN = 50;
	private final static int YDISTANCE_MIN = 100;
	private final static int YSPEED_MIN = 1000;

	/**
	 * Watches every touch before the child views get it and always passes the event on via super.
	 * Lists and buttons therefore keep working while a swipe is being measured.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int ySpeed = 0;
		// Each event is added to the tracker, which is created on first use. The tracker is
		// recycled on ACTION_UP and created again for the next gesture.
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getRawX();
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = event.getRawX();
			yMove = event.getRawY();
			// 滑动的距离
			int distanceX = (int) (xMove - xDown);
			int distanceY = (int) (yMove - yDown);

			// 获取y轴瞬时速度
			ySpeed = getScrollVelocity();
			// 向右滑动超过最小距离，且纵向距离和纵向速度都小于设定值时，关闭当前activity
			if (distanceX > XDISTANCE_MIN && distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN && ySpeed < YSPEED_MIN) {
				finish();// 结束当前的activity
			}
			break;
		case MotionEvent.ACTION_UP:
			recycleVelocityTracker();
			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 创建VelocityTracker对象
	 */
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 释放VelocityTracker
	 */
	private void recycleVelocityTracker() {
		// Sets the field back to null so that createVelocityTracker obtains a fresh tracker on the
		// next event.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * 获取到y轴的滑动速度
	 */
	private int getScrollVelocity() {
		// With 1000 as the unit, the velocity is in pixels per second. The absolute value is
		// returned, so upward and downward movement are treated alike.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getYVelocity();
		return Math.abs(velocity);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always starts over from page 1, so the response replaces alllist.
		page = 1;
		if (sort == 0) {
			getCommentList("1", zhiyuNum, adid + "", page + "");
		} else {
			getCommentList("2", zhiyuNum, adid + "", page + "");
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up requests the next page, whose comments are appended. If the request fails, the
		// callback in getCommentList steps the page back.
		page++;
		if (sort == 0) {
			getCommentList("1", zhiyuNum, adid + "", page + "");
		} else {
			getCommentList("2", zhiyuNum, adid + "", page + "");
		}
	}
}
