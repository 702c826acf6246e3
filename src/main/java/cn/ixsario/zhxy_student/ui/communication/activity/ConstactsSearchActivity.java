/*
 * Contact search screen. It reads a parcelable contact list from the starting intent, gives it to
 * a filtering adapter behind an auto-complete field, and opens a person detail screen for the
 * chosen suggestion. The keyboard is hidden when the field reports Go or Enter, and when a
 * touch-down lands outside the focused text field. The clear button is shown only while the field
 * holds text.
 */
package cn.ixsario.zhxy_student.ui.communication.activity;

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
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.communication.adapter.SearchAdapter;
import cn.ixsario.zhxy_student.ui.communication.model.ConstactsInfoEntity;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 搜索界面
 */
@ContentView(R.layout.search_info)
public class ConstactsSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.searchInfo_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.searchInfo_auto)
    private AutoCompleteTextView autoTextView;
    @ViewInject(R.id.cancle)
    private TextView cancle;
    @ViewInject(R.id.search_clear)
    private Button clear;
    @ViewInject(R.id.searchInfo_pullToRefresh)
    private PullToRefreshListView mPullToRefreshListView;
    private ArrayList<ConstactsInfoEntity> list;
    private SearchAdapter adapter;
    private ListView listView;

    @Override
    public void onClick(View v) {
        // The title-bar back id and cancel both leave the screen; clear only empties the field.
        switch (v.getId()) {
            case R.id.title_Back:
                onBackPressed();
                break;
            case R.id.cancle:
                onBackPressed();
                break;
            case R.id.search_clear:
                autoTextView.setText("");
                break;

        }
    }

    @Override
    public void initView() {
        titleBar.setTitle("搜索");
        titleBar.setBack(this);
        // This must run before the adapter is built below, because the adapter is created from
        // list.
        getSearchData();
        autoTextView.addTextChangedListener(watcher);
        autoTextView.setOnItemClickListener(this);
        clear.setOnClickListener(this);
        cancle.setOnClickListener(this);
        listView = mPullToRefreshListView.getRefreshableView();
        //数据如果是intent传来的集合对象，则 Adapter 实例的List用传过来的集合
        adapter = new SearchAdapter(this,list);
        autoTextView.setAdapter(adapter);// 设置过滤的 adapter
    }

    @Override
    public void initData() {
        autoTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Either the IME Go action or an Enter key event counts. The event can be null for
                // IME actions, so it is null-checked before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // Returning true marks the action as consumed; any other action returns false
                    // and is left to default handling.
                    result = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return result;
            }
        });
        autoTextView.setThreshold(1);// 设置输入一个个数后，便提示
    }

    /**
     * 点击空余处键盘关闭
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is tested, so each gesture checks the touch position once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so touches still reach the views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(IBinder token) {
        // A null token is ignored and nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can need hiding; any other focus, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are in window coordinates. For example, a view at (20,100) sized 200x50 gives
            // right 220 and bottom 150.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch at (20,120), exactly on the left edge, counts
            // as outside and returns true.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void getSearchData() {
        Intent intent = getIntent();
        if (intent != null){
            // Reads the contacts stored under the key SearchList.
            list = intent.getParcelableArrayListExtra("SearchList");
                Log.e("对象集合的数量---", list.size() + "");
        }
    }
    /**
     * A field initializer runs at construction, so the watcher already exists when initView
     * registers it.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("Auto", "afterTextChanged---" + autoTextView.getText().toString());
            // The clear button appears once the field has at least one character and is hidden
            // again when the text becomes empty, including after a clear tap or an item click.
            if (autoTextView.getText().length() > 0) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.GONE);
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        autoTextView.setText("");
        // Each field of the chosen entity is sent as a separate extra under these exact key names,
        // read by position from the adapter's mList.
        Intent intent = new Intent(this, PersonInfoActivity.class);
        intent.putExtra("Name",adapter.mList.get(position).getName());
        intent.putExtra("Head",adapter.mList.get(position).getHead());
        intent.putExtra("Sex",adapter.mList.get(position).getSignature());
        // getSex is concatenated with an empty string so that this extra travels as a String.
        intent.putExtra("Signature",adapter.mList.get(position).getSex() + "");
        intent.putExtra("Nick",adapter.mList.get(position).getNick());
        intent.putExtra("Phone",adapter.mList.get(position).getPhone());
        intent.putExtra("Age",adapter.mList.get(position).getAge());
        intent.putExtra("Depname",adapter.mList.get(position).getDepartId());
        intent.putExtra("JobTitle",adapter.mList.get(position).getJobTitle());
        intent.putExtra("Address",adapter.mList.get(position).getAddress());
        intent.putExtra("BcId",adapter.mList.get(position).getBcId());
        startActivity(intent);
    }
}
