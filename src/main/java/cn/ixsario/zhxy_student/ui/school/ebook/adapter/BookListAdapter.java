/*
 * Shows a list of ebook entries as bookshelf rows. getView inflates item_ebook_bookshelf only when
 * no recycled row is given, keeps the cover and name views in a ViewTag stored as the row's tag,
 * then sets the book name and loads the cover through the shared Load image loader. setBooklist
 * replaces the backing list; rows change only on the next redraw, for example after
 * notifyDataSetChanged. The list must not be null, because getCount reads its size.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookListJson;
import cn.ixsario.zhxy_student.util.Load;

import java.util.List;

public class BookListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<BookListJson.DataBean.EbooksBean> booklist;
	
	public BookListAdapter(List<BookListJson.DataBean.EbooksBean> booklist, Context context) {
		this.booklist = booklist;
		inflater = LayoutInflater.from(context);
	}
	
	public void setBooklist(List<BookListJson.DataBean.EbooksBean> booklist) {
		this.booklist = booklist;
	}

	@Override
	public int getCount() {
		return booklist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when the list order changes.
		return position;
	}

	/**
	 * Lets a recycled row skip its findViewById lookups, which run once per inflated row.
	 */
	class ViewTag{
		ImageView cover;
		TextView bookName;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag vt;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_ebook_bookshelf, parent, false);
			vt = new ViewTag();
			vt.cover = (ImageView) convertView.findViewById(R.id.cover1123);
			vt.bookName = (TextView) convertView.findViewById(R.id.bookName);
			convertView.setTag(vt);
		} else {
			vt = (ViewTag) convertView.getTag();
		}
		vt.bookName.setText(booklist.get(position).getName());
		// Every row gets an image request, including a fixed drawable URI when the back image is
		// null or empty, so a reused row does not keep another book's cover.
		if (!TextUtils.isEmpty(booklist.get(position).getBackImg())) {
			Load.imageLoader.displayImage(booklist.get(position).getBackImg(),
					vt.cover, Load.options);
		}else{
			
			Load.imageLoader.displayImage("drawable://2130837905",
					vt.cover, Load.options);
		}
		return convertView;
	}

}
