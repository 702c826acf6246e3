/*
 * A full-screen popup with a transparent background that shows the item_popupwindows layout. It
 * slides in with the AnimBottom style and appears at the bottom of the parent as soon as it is
 * built. Callers find its buttons afterwards and attach their own click handlers.
 */
package cn.ixsario.zhxy_student.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.ixsario.zhxy_student.R;

/**
 * 从底部弹出的选图菜单(拍照、从相册中选择、取消)，按钮的点击由调用者设置
 */
public class PopupWindows extends PopupWindow {

	public PopupWindows(Context context, View parent) {
		super(context);
		setContentView(View.inflate(context, R.layout.item_popupwindows, null));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Being focusable lets the popup take key events, such as back to dismiss it. The
		// outside-touch setting lets taps outside its content close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		// The popup is shown inside the constructor, so creating an instance displays it right
		// away.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
