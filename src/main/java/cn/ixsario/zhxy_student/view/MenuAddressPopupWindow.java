/*
 * Shows a bottom popup with three linked wheels filled from the local address table. The first
 * wheel lists rows whose superior is "1", the second lists the children of the first wheel's
 * selection, and the third lists the children of the second's. Scrolling the first wheel rebuilds
 * the second and third through updateSheng, and scrolling the second rebuilds the third through
 * updateShi. The three name lists are shared fields that the adapters and the confirm handler all
 * read. Confirming posts the joined names with the stored token, passes the three names to the
 * caller's listener and dismisses.
 */
package cn.ixsario.zhxy_student.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.bean.AddressInfo;
import cn.ixsario.zhxy_student.db.AddressInfoDB;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.interfaces.OnWheelChoseClickListener;
import cn.ixsario.zhxy_student.jsonbean.Code;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.wheelview.ArrayWheelAdapter;
import cn.ixsario.zhxy_student.view.wheelview.OnWheelChangedListener;
import cn.ixsario.zhxy_student.view.wheelview.OnWheelScrollListener;
import cn.ixsario.zhxy_student.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class MenuAddressPopupWindow extends PopupWindow {

    private View mMenuView;

    private WheelView mywheelview1;
    private WheelView mywheelview2;
    private WheelView mywheelview3;
    private TextView sure_tv;
    private TextView cancle_tv;
    /**
     * scrolling1 and scrolling2 are true while the matching wheel is being dragged or flung.
     * During that time the change listeners skip rebuilding, and the scroll-finished callbacks
     * rebuild once for the final item.
     */
    private boolean scrolling1 = false;
    private boolean scrolling2 = false;
    private List<String> sheng;
    private List<String> shi;
    private List<String> qu;
    private ArrayWheelAdapter<String> arrayWheelAdapter1;
    private ArrayWheelAdapter<String> arrayWheelAdapter2;
    private ArrayWheelAdapter<String> arrayWheelAdapter3;
    private AddressInfoDB addressInfoDB;
    private Context context;
    /**
     * Read once in the constructor from SPManager with an empty-string default, so a token stored
     * later is not seen by this popup.
     */
    private String token;
    private SPManager sp;

    public MenuAddressPopupWindow(Activity context,
                                  final OnWheelChoseClickListener onWheelChoseClickListener) {
        super(context);
        this.context = context;
        token = SPManager.getString(context, "token", "");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.address_chose, null);
        sheng = new ArrayList<>();
        shi = new ArrayList<>();
        qu = new ArrayList<>();
        mywheelview1 = (WheelView) mMenuView.findViewById(R.id.mywheelview1);
        mywheelview2 = (WheelView) mMenuView.findViewById(R.id.mywheelview2);
        mywheelview3 = (WheelView) mMenuView.findViewById(R.id.mywheelview3);
        cancle_tv = (TextView) mMenuView.findViewById(R.id.cancle_tv);
        sure_tv = (TextView) mMenuView.findViewById(R.id.sure_tv);
        /*取消pop*/
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /*确定pop*/
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shengStr = "";
                String shiStr = "";
                String quStr = "";
                // Each index is checked against its list because a level can have fewer entries or
                // none. A missing level stays empty, so with no third-level entries the saved
                // string is "A B " with a trailing space.
                if (sheng.size() > mywheelview1.getCurrentItem()) {
                    shengStr = sheng.get(mywheelview1.getCurrentItem());
                }
                if (shi.size() > mywheelview2.getCurrentItem()) {
                    shiStr = shi.get(mywheelview2.getCurrentItem());
                }
                if (qu.size() > mywheelview3.getCurrentItem()) {
                    quStr = qu.get(mywheelview3.getCurrentItem());
                }
                // The listener gets the three names whether or not the save request succeeds,
                // because SaveLocal catches its own exceptions.
                SaveLocal(shengStr + " " + shiStr + " " + quStr);
                onWheelChoseClickListener.onAddressClick(shengStr, shiStr, quStr);
                dismiss();
            }
        });
        // initData fills sheng and also sets adapters on the second and third wheels through
        // updateSheng, so it needs the wheel views looked up above.
        initData();
        arrayWheelAdapter1 = new ArrayWheelAdapter<String>(context,
                sheng);
        mywheelview1.setViewAdapter(arrayWheelAdapter1);
        mywheelview1.setVisibleItems(3);
        mywheelview2.setVisibleItems(3);
        mywheelview3.setVisibleItems(3);
        mywheelview1.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Outside a scroll gesture each change rebuilds the dependent lists at once;
                // during a scroll the rebuild waits for onScrollingFinished.
                if (!scrolling1) {
                    updateSheng(shi, qu, newValue);
                }
            }
        });
        mywheelview1.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling1 = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling1 = false;
                updateSheng(shi, qu, mywheelview1.getCurrentItem());
            }
        });

        mywheelview2.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling2) {
                    updateShi(shi, qu, newValue);
                }
            }
        });
        mywheelview2.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling2 = true;

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling2 = false;
                updateShi(shi, qu, mywheelview2.getCurrentItem());
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        MenuAddressPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Loads the top-level names (superior "1") into sheng, then builds the second and third wheels
     * for the first entry. If the query returns null it returns early, leaving shi and qu empty
     * and the second and third wheels without adapters.
     */
    private void initData() {
        addressInfoDB = AddressInfoDB.getInstance(context);
        List<AddressInfo> landDivide = addressInfoDB.queryAddress("superior=?", new String[]{"1"});
        if (landDivide != null) {
            for (AddressInfo l : landDivide) {
                sheng.add(l.getName());
            }
        } else {
            return;
        }
        updateSheng(shi, qu, 0);
    }

    /**
     * Rebuilds shi for the first-wheel entry at index. It looks up rows with that name, takes the
     * code of the first match, and lists every row whose superior equals that code. The second
     * wheel then gets a new adapter and jumps to item 0, and updateShi refreshes the third wheel.
     * For example, index 2 selects sheng.get(2); if its first matching row has code C, shi becomes
     * the names of rows with superior C. Duplicate names resolve to whichever row the query
     * returns first.
     */
    private void updateSheng(List<String> shi, List<String> qu, int index) {
        shi.clear();
        String name = "";
        // An out-of-range index falls back to an empty name rather than throwing.
        if (index < sheng.size()) {
            name = sheng.get(index);
        }
        String code = null;
        List<AddressInfo> addressInfos = addressInfoDB.queryAddress("name=?", new String[]{name});
        if (addressInfos != null) {
            for (AddressInfo l : addressInfos) {
                code = l.getCode();
                break;
            }
        }
        List<AddressInfo> shiList = addressInfoDB.queryAddress("superior=?", new String[]{code});
        if (shiList != null) {
            for (AddressInfo l : shiList) {
                shi.add(l.getName());
            }
        }
        // Callers pass the field lists themselves, so clear and add edit the same lists that the
        // adapters and the confirm handler read.
        this.shi = shi;
        arrayWheelAdapter2 = new ArrayWheelAdapter<String>(context, shi);
        mywheelview2.setViewAdapter(arrayWheelAdapter2);
        mywheelview2.setCurrentItem(0);
        updateShi(shi, qu, 0);
    }

    /**
     * Runs the same lookup one level down. The second-wheel entry at index gives a code through
     * its first name match, qu is refilled with the rows under that code, and the third wheel gets
     * a new adapter at item 0. The second wheel is left untouched, so scrolling it keeps its own
     * list.
     */
    private void updateShi(List<String> shi, List<String> qu, int index) {
        qu.clear();
        String shiname = "";
        if (index < shi.size()) {
            shiname = shi.get(index);
        }
        String shicode = null;
        List<AddressInfo> shiInfos = addressInfoDB.queryAddress("name=?", new String[]{shiname});
        if (shiInfos != null) {
            for (AddressInfo l : shiInfos) {
                shicode = l.getCode();
                break;
            }
        }
        List<AddressInfo> quInfos = addressInfoDB.queryAddress("superior=?", new String[]{shicode});
        if (quInfos != null) {
            for (AddressInfo l : quInfos) {
                qu.add(l.getName());
            }
        }
        this.qu = qu;
        arrayWheelAdapter3 = new ArrayWheelAdapter<String>(context, qu);
        mywheelview3.setViewAdapter(arrayWheelAdapter3);
        mywheelview3.setCurrentItem(0);
    }

    /**
     * Sends a map of token and address through HttpClientUtil.postRequest. The callback parses the
     * reply into Code and shows a toast: a generic error if parsing yields null, a success message
     * when result is 200, and otherwise the server's msg. Exceptions thrown while sending are
     * printed and swallowed, so the confirm handler carries on.
     */
    private void SaveLocal(String address) {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                Code code = GsonUtils.jsonToBean(result, Code.class);
                if (code == null) {
                    Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.result == 200) {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, code.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            String url = "https://app.example/zhyun_app/app/changeAddress.html";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("address", address);
            util.postRequest(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
}
