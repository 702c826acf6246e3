/*
 * A small bookshelf menu popup with two actions: tv_net opens BookstoreActivity, and tv_local
 * opens the system file chooser. initPopupWindow must run before showPop or dismiss, since it
 * creates the window and keeps the Activity used to start the next screens. The popup closes after
 * either action. The chosen file comes back to the host Activity, not to this class, under request
 * code LOCAL.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.ebook.BookstoreActivity;

public class BookshelfPopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Request code for the file chooser; the host Activity's onActivityResult compares it against
     * this value to recognise the picked file.
     */
    public static final int LOCAL = 1;


    public PopupWindow initPopupWindow(Activity activity) {
        this.activity = activity;
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_ebook_pop, null);
        // Sized to its content and focusable, so it can be closed with back or with a touch
        // outside.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        TextView tv_net = (TextView) popupView.findViewById(R.id.tv_net);
        TextView tv_local = (TextView) popupView.findViewById(R.id.tv_local);
        tv_net.setOnClickListener(this);
        tv_local.setOnClickListener(this);
        return popupWindow;
    }

    public void showPop(View v) {
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onDismiss() {

    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * tv_net 打开书城
     * tv_local 关闭弹窗
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net:
                Intent intent = new Intent(activity, BookstoreActivity.class);
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_local:
                // The chooser is started first, then the popup closes, so the chooser appears over
                // the current screen.
                showFileChooser();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 选择文件
     */
    private void showFileChooser() {
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // Started on the Activity, so the result is delivered to that Activity's
                // onActivityResult with requestCode LOCAL.
                activity.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), LOCAL);
            } catch (ActivityNotFoundException ex) {
                // Thrown when no installed app can handle the chooser Intent; the user is told to
                // install a file manager instead.
                Toast.makeText(activity, "请安装文件管理器", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
