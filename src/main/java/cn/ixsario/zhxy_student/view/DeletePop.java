/*
 * Shows a bottom popup with a delete and a cancel text view, both routed to one click listener
 * that the caller supplies. The popup does not close itself on either click, so dismissing is left
 * to that listener. The constructor inflates the layout and makes the window full-width,
 * wrap-content high, focusable and transparent. It then attaches a touch listener on the root view
 * that closes the popup when a finger lifts above the inner pop_layout.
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

import cn.ixsario.zhxy_student.R;

public class DeletePop extends PopupWindow {

    private View mMenuView;
    private TextView delete,cancle;

    @SuppressLint("InflateParams")
    public DeletePop(Activity context,View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.delete_pop_layout,
                null);
        delete = (TextView) mMenuView.findViewById(R.id.delete);
        cancle = (TextView) mMenuView.findViewById(R.id.cancle);

        // 设置按钮监听
        delete.setOnClickListener(itemsOnClick);
        cancle.setOnClickListener(itemsOnClick);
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
                // The top edge of pop_layout is the boundary: a release at y = 40 with that top at
                // 120 falls in the empty area above the content and dismisses, while releases
                // inside are ignored.
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        DeletePop.this.dismiss();
                    }
                }
                // Returns true for every event, so the root consumes all touches that reach it,
                // not only the dismissing ones.
                return true;
            }
        });
    }
}
