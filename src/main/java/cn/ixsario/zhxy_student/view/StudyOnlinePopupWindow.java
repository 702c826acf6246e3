/*
 * Builds a full-screen popup entirely in its constructor and wires one click listener from the
 * caller to both an image and an item row. showPopupWindow then toggles the window between shown
 * and dismissed.
 */
package cn.ixsario.zhxy_student.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.ixsario.zhxy_student.R;

public class StudyOnlinePopupWindow extends PopupWindow {


    private ImageView studyOnline;
    private LinearLayout item;

    private View conentView;

    private int h;
    private int w;

    /**
     * The context must be an Activity, because it is cast to one to read the display size, and any
     * other Context throws ClassCastException.
     */
    public StudyOnlinePopupWindow(Context mContext, View.OnClickListener onClickListener) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.study_popup, null);

        h = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
        w = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(android.R.color.white);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        studyOnline = (ImageView)conentView.findViewById(R.id.studyOnline_Iv);
        item = (LinearLayout)conentView.findViewById(R.id.studyOnline_item);
        // Both views share one listener, so onClick tells them apart by R.id.studyOnline_Iv or
        // R.id.studyOnline_item.
        studyOnline.setOnClickListener(onClickListener);
        item.setOnClickListener(onClickListener);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // NO_GRAVITY with zero offsets puts the window's top-left corner at the screen origin.
            // A call made while the window is showing dismisses it instead.
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
