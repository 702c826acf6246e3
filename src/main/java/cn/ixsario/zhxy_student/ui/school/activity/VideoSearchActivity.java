/*
 * Shows a search box whose auto-complete dropdown is filled from video entries passed in the
 * launching Intent, and opens a video detail screen for the entry picked. initView reads the list
 * from the Intent, wires the listeners and builds the SearchVideoAdapter over it. initData adds
 * keyboard handling for the Go and Enter actions and sets the completion threshold. A text watcher
 * toggles the clear button, the touch dispatcher hides the keyboard when a press lands outside the
 * focused EditText, and onItemClick copies the chosen entry's fields into extras for
 * VideoInfoActivity.
 */
package cn.ixsario.zhxy_student.ui.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.adapter.SearchVideoAdapter;
import cn.ixsario.zhxy_student.ui.school.model.VideoListEntity;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.search_video)
public class VideoSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Video entries read from the "SearchVideo" Intent extra; the adapter is built over this list,
     * so getSearchData runs before the adapter is created, otherwise the adapter would receive
     * null.
     */
    private ArrayList<VideoListEntity.DataBean.VideosBean> list;
    @ViewInject(R.id.searchVideo_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.searchVideo_auto)
    private AutoCompleteTextView autoTextView;
    @ViewInject(R.id.searchVideo_clear)
    private Button clear;
    @ViewInject(R.id.searchVideo_cancle)
    private TextView cancle;
    @ViewInject(R.id.searchVideo_pullToRefresh)
    private PullToRefreshListView mPullToRefreshListView;
    private SearchVideoAdapter adapter;
    private ListView listView;

    /**
     * Shared click handler for the clear button, the cancel text and the title bar's title_Back
     * view; clearing empties the text, which makes the watcher hide the clear button, while back
     * and cancel both leave through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchVideo_clear:
                autoTextView.setText("");
                break;
            case R.id.title_Back:
                onBackPressed();
                break;
            case R.id.searchVideo_cancle:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        titleBar.setTitle("搜索");
        titleBar.setBack(this);
        getSearchData();
        autoTextView.addTextChangedListener(watcher);
        autoTextView.setOnItemClickListener(this);
        clear.setOnClickListener(this);
        cancle.setOnClickListener(this);
        listView = mPullToRefreshListView.getRefreshableView();
        adapter = new SearchVideoAdapter(this,list);
        autoTextView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        autoTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Reacts to the keyboard's Go action or a hardware Enter key; returning true
                // consumes the event so the default editor action does not also run, and any other
                // action returns false and is left to the system.
                if(actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                        //这是 IMM 的服务，IMM 是 Input Method Manager, 顾名思义它是负责管理输入方法
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //isActive() 检测此 IMM 是否处于活动状态（被连接到当前服务的客户端）
                        if (imm.isActive()) {
                            //隐藏软键盘
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        handled = true;
                }
                return handled;
            }
        });
        //输入一个字符即开始补全提示
        autoTextView.setThreshold(1);
    }

    /***********************判断点击edittext之外的屏幕后需要隐藏软键盘的方法***********************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press is checked, so a drag or a release does not trigger hiding
        // again; the event is passed to super in every case so views still receive it normally.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if(isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token means the view has no window, and then nothing is done; HIDE_NOT_ALWAYS keeps
     * the keyboard up if it was shown with the forced flag.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 根据当前点击的位置判断需要隐藏键盘的view获取EditText的当前位置
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; with no focus or another view focused the
        // result is false. Bounds are compared strictly, so a press exactly on an edge counts as
        // outside: for an EditText at left 20, top 100, 300 wide and 50 high, right is 320 and
        // bottom is 150, and a touch at x 20, y 120 returns true.
        if(v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void getSearchData() {
        Intent intent = getIntent();
        if(intent!=null){
            list = intent.getParcelableArrayListExtra("SearchVideo");
            Log.e("对象集合的数量---", "" + list.size());
        }
    }

    private TextWatcher watcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            Log.e("Auto", "afterTextChanged---" + autoTextView.getText().toString());
            // Shows the clear button as soon as any text is present and removes it from the layout
            // when the box is empty, for example after the clear button or a dropdown pick resets
            // the text.
            if(autoTextView.getText().length()>0){
                clear.setVisibility(View.VISIBLE);
            }else {
                clear.setVisibility(View.GONE);
            }
        }
    } ;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<VideoListEntity.DataBean.VideosBean> list = adapter.mList;// 下拉框显示的是筛选后的列表
        // The chosen video's id is stored under the "VideoId" preference key before leaving,
        // alongside the extras below.
        SPManager.saveString(this, "VideoId", list.get(position).getId());
        autoTextView.setText("");
        Intent intent = new Intent(VideoSearchActivity.this,VideoInfoActivity.class);
        // Title and subject both join the first and second category with no separator, so
        // categories A and B give AB.
        intent.putExtra("title",list.get(position).getFirstCate()+list.get(position).getSecondCate());
        intent.putExtra("Uploader",list.get(position).getUploader());
        intent.putExtra("JobTitle",list.get(position).getJobTitle());
        intent.putExtra("BroadcastNum",list.get(position).getBroadcastNum());
        intent.putExtra("VideoTime",list.get(position).getVideoTime());
        intent.putExtra("Updatime",list.get(position).getUpdatime());
        intent.putExtra("contents",list.get(position).getDescript());
        intent.putExtra("head",list.get(position).getHead());
        intent.putExtra("subject", list.get(position).getFirstCate() + list.get(position).getSecondCate());
        intent.putExtra("url", list.get(position).getSrc());
        intent.putExtra("Picture", list.get(position).getPicture());
        intent.putExtra("cardTitle", list.get(position).getTitle());
        startActivity(intent);
    }
}
