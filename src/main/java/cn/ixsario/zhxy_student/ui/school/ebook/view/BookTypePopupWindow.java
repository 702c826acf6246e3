/*
 * A full-width dropdown that lists the book categories held in a BookTypeJson.DataBean, with an
 * extra first row reading "全部" (all). initPopupWindow must run before showPop or dismiss, because
 * it creates the PopupWindow and stores the category data that the inner adapter reads. Tapping a
 * row passes the raw list position to the registered listener and then closes the popup. Position
 * 0 means all categories, and position n maps to category index n-1.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookTypeJson;

public class BookTypePopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private Activity activity;
    private ListView lv_type;
    private BookTypeAdapter bookTypeAdapter;
    private OnBookTypePopClick bookTypePopClick;
    private BookTypeJson.DataBean bookType;

    public void setOnBookTypePopClick(OnBookTypePopClick bookTypePopClick) {
        this.bookTypePopClick = bookTypePopClick;
    }

    public PopupWindow initPopupWindow(Activity activity, BookTypeJson.DataBean type) {
        this.activity = activity;
        bookType = type;
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_ebook_type_pop, null);
        // The last argument makes the popup focusable, so it takes key and touch focus and can be
        // closed with the back key.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android versions; a transparent one keeps the layout's look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        lv_type = (ListView) popupView.findViewById(R.id.lv_type);
        bookTypeAdapter = new BookTypeAdapter();
        lv_type.setAdapter(bookTypeAdapter);
        lv_type.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bookTypePopClick != null) {
            // The position is not shifted here, so the receiver must treat 0 as all and subtract
            // one for a category index.
            bookTypePopClick.onBookTypePopClick(position);
        }
        // The popup closes after every tap, whether or not a listener is registered.
        dismiss();
    }

    class BookTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the all entry; for example, 3 categories give 4 rows.
            return bookType.getTypes().size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are filled straight from bookType in getView, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewTag vt;
            // Reuses recycled rows and their ViewTag holder, so the TextView lookup runs only for
            // newly inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_ebook_type_pop, parent, false);
                vt = new ViewTag();
                vt.tv_ebook_type = (TextView) convertView.findViewById(R.id.tv_ebook_type);
                convertView.setTag(vt);
            } else {
                vt = (ViewTag) convertView.getTag();
            }
            if (position == 0) {
                vt.tv_ebook_type.setText("全部");
            } else {
                // Shifts by one past the all row; position 1 shows the first category.
                vt.tv_ebook_type.setText(bookType.getTypes().get(position - 1).getName());
            }
            return convertView;
        }
    }

    class ViewTag {
        TextView tv_ebook_type;
    }

    public interface OnBookTypePopClick {
        void onBookTypePopClick(int position);
    }
}
