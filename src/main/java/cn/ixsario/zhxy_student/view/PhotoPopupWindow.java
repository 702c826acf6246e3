/*
 * Shows a bottom popup holding a save text view and a cancel text view, both calling the caller's
 * listener. It is full-width, wrap-content high, focusable and has a transparent background, with
 * no animation style or root touch listener of its own.
 */
package cn.ixsario.zhxy_student.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

public class PhotoPopupWindow extends PopupWindow {

    private View mMenuView;

    /**
     * These fields are static, so each new instance replaces the views that other code reaches
     * through the class; they always point at the most recently built popup.
     */
    public static TextView tv_saveqzpic_tobendi;
    public static TextView tv_pic_cancel;
    public Boolean isShow;

    public PhotoPopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pd_photo,null);
        tv_saveqzpic_tobendi = (TextView)mMenuView.findViewById(R.id.tv_saveqzpic_tobendi);
        tv_pic_cancel = (TextView)mMenuView.findViewById(R.id.tv_pic_cancal);
        tv_saveqzpic_tobendi.setOnClickListener(onClickListener);
        tv_pic_cancel.setOnClickListener(onClickListener);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }
}
