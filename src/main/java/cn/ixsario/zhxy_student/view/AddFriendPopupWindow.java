/*
 * Builds a small drop-down menu a third of the screen wide and a seventh of it high, with two rows
 * that share one click listener supplied by the caller. initPopupWindow must run first, because it
 * inflates the content view and records the screen size that the other two methods read.
 */
package cn.ixsario.zhxy_student.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.ixsario.zhxy_student.R;

public class AddFriendPopupWindow extends PopupWindow{

    private LinearLayout popAdd_friend;
    private LinearLayout popNew_friend;

    private View conentView;

    private int h;
    private int w;
    /**
     * Sizes come from the display at call time, so on a 1080x1920 screen the window is 1080/3 =
     * 360 wide and 1920/7 = 274 high.
     */
    public void initPopupWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.add_friendpop, null);

        h = context.getWindowManager().getDefaultDisplay().getHeight();
        w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w/3);
        // 设置弹出窗体的高
        this.setHeight(h/7);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(android.R.color.white);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    // 设置按钮监听
    public void setFriendPopup(View.OnClickListener onClickListener){
        // The views are looked up in the content view that initPopupWindow creates, so calling
        // this before initPopupWindow fails on a null view.
        popNew_friend = (LinearLayout)conentView.findViewById(R.id.popNew_friend);
        popAdd_friend = (LinearLayout)conentView.findViewById(R.id.popAdd_friend);
        popNew_friend.setOnClickListener(onClickListener);
        popAdd_friend.setOnClickListener(onClickListener);
    }

    public void showPopupWindow(View parent) {
        // Each call toggles the window. With w = 1080, the menu drops 1080/3-60 = 300 px right of
        // the anchor's left edge and 50 px below it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent,w/3-60, 50);
        } else {
            this.dismiss();
        }
    }
}
