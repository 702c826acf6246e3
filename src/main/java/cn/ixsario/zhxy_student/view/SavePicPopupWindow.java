/*
 * Shows a bottom popup with one save text view wired to the caller's listener and a progress bar.
 * It is sized full-width and wrap-content high, is focusable and sits on a transparent background.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

public class SavePicPopupWindow extends PopupWindow {

    private View mMenuView;
    /**
     * Both views are static, so code without a reference to the popup can change them through the
     * class; each construction overwrites them with the newest popup's views.
     */
    public static TextView tv_savepic_tobendi;
    public static ProgressBar pb_savepicing;

    public SavePicPopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.savepic_tobendi,null);
        tv_savepic_tobendi = (TextView)mMenuView.findViewById(R.id.tv_savepic_tobendi);
        pb_savepicing = (ProgressBar)mMenuView.findViewById(R.id.pb_savepicing);
        tv_savepic_tobendi.setOnClickListener(onClickListener);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }
}
