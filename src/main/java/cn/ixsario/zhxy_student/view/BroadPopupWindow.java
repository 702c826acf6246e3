/*
 * Shows a screen-sized notice popup with a text body and a time string, and closes it when either
 * the close control or the surrounding view is tapped. Callers run initPopupWindow first to
 * inflate and size the window. They then run setcontent to fill in the text and attach the dismiss
 * handlers, and showPopupWindow to toggle it.
 */
package cn.ixsario.zhxy_student.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

public class BroadPopupWindow extends PopupWindow {

    private View conentView;
    private int h;
    private LinearLayout close;
    private TextView contents,times;
    private RelativeLayout broadView;

    public void initPopupWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.school_popupwindow, null);

        // Width and height equal the display, so the window covers the whole screen.
        h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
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
    }

    /**
     * The views are fetched again on each call, so repeated calls overwrite the text and replace
     * the listeners. initPopupWindow must have run first.
     */
    public void setcontent(String content,String time){
        close = (LinearLayout)conentView.findViewById(R.id.broad_close);
        contents = (TextView) conentView.findViewById(R.id.broad_content);
        times   = (TextView)conentView.findViewById(R.id.broad_time);
        broadView = (RelativeLayout)conentView.findViewById(R.id.broad_view);
        contents.setText(content);
        times.setText(time);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap anywhere on the root view also dismisses the window, not only a tap on the close
        // control.
        broadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the window anchored to the bottom-right of the parent's window with no offset, or
     * dismisses it if it is already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
