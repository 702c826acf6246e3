/*
 * Declares an Android View subclass whose only constructor passes its Context to View.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.view;

import android.content.Context;
import android.view.View;

public class PageView extends View {

    public PageView(Context context) {
        super(context);
    }
}
