/*
 * Shows the user's e-books as a grid read from EbookIndexedDB, seeds a bundled book into the
 * database, and opens a tapped book in HomeActivity. getAndSetBooks is the one place that reloads
 * the ebooks field and pushes it into the adapter. It runs from init, from onResume after the
 * first resume, and after a local file is imported through the popup's result. Item clicks index
 * into that same ebooks field, so it must be refreshed whenever the adapter is.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.ui.school.ebook.adapter.BookListAdapter;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Book;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookListJson;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;
import cn.ixsario.zhxy_student.ui.school.ebook.util.BookCutUtil;
import cn.ixsario.zhxy_student.ui.school.ebook.util.MyBookUtil;
import cn.ixsario.zhxy_student.ui.school.ebook.view.BookshelfPopupWindow;
import cn.ixsario.zhxy_student.util.Load;

import java.util.ArrayList;

public class MyBookshelf extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	GridView gv_ebooks;
	LinearLayout ll_return;
	LinearLayout ll_title_right;
	BookshelfPopupWindow bsPopupWindow;
	BookListAdapter bookshelfAdapter;
	/**
	 * Starts false, so the first getAndSetBooks call on each new activity copies and inserts the
	 * bundled book even when the database already holds books; once set, later reloads skip that
	 * step.
	 */
	boolean addBook;
	/**
	 * Lets onResume skip its reload on the first resume, since onCreate has just loaded the list.
	 */
	boolean isFirst = true;
	ArrayList<EbookIndexed> ebooks;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_bookshelf);
		init();
	}

	private void init() {
		gv_ebooks = (GridView) findViewById(R.id.gv_ebooks);
		ll_return = (LinearLayout) findViewById(R.id.ll_return);
		ll_return.setOnClickListener(this);
		ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
		ll_title_right.setOnClickListener(this);
		bsPopupWindow = new BookshelfPopupWindow();
		bsPopupWindow.initPopupWindow(MyBookshelf.this);
		Load.getLoad(this);
		getAndSetBooks();
		gv_ebooks.setOnItemClickListener(this);
	}
	
	private void getAndSetBooks(){
		EbookIndexedDB eudb = EbookIndexedDB.getInstance(this);
		ebooks = eudb.getAllEbookIndexed();
		// After inserting, the method calls itself with addBook set so the list is read again with
		// the new row; the outer call then continues and refreshes the adapter a second time from
		// the same field.
		if (ebooks == null|| ebooks.size() ==0||!addBook){
			MyBookUtil bookUtil=new MyBookUtil("Romance of the Three Kingdoms");
			bookUtil.copyBook(this);
			EbookIndexed ebook = new EbookIndexed();
			ebook.seteI_Name("三国演义");
			ebook.seteI_Path("Romance of the Three Kingdoms");
			ebook.seteI_IconUrl("drawable://2130837907");
			ebook.seteI_Author("罗贯中");
			ebook.seteI_Code("GBK");
			eudb.addEbook(ebook);
			addBook = true;
			getAndSetBooks();
		}
		// The adapter is created once; later calls swap in a freshly converted list and notify the
		// grid.
		if (bookshelfAdapter == null) {
			bookshelfAdapter = new BookListAdapter(
					BookListJson.DataBean.toBooklist(ebooks), MyBookshelf.this);
			gv_ebooks.setAdapter(bookshelfAdapter);
		} else {
			bookshelfAdapter.setBooklist(BookListJson.DataBean.toBooklist(ebooks));
			bookshelfAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			isFirst = false;
		} else {
			getAndSetBooks();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//显示书籍的内容界面，加载相应的文件
		//获取对应的相关书籍的信息，传递给home activity
		Intent intent = new Intent(this,HomeActivity.class);
		// position is used directly as an index into ebooks, the list the adapter was last built
		// from.
		intent.putExtra("ebookIndexed", ebooks.get(position));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return:
			finish();
			break;
		case R.id.ll_title_right:
			bsPopupWindow.showPop(v);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful LOCAL pick is handled: the chosen file is split into chapters, and the
		// grid reloads when bookCut returns true.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case BookshelfPopupWindow.LOCAL:
				BookCutUtil bcu = new BookCutUtil();
				if (bcu.bookCut(data.getData(), this)) {
					getAndSetBooks();
					bookshelfAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ViewTag {
		ImageView cover;
		TextView tv_null_url;
		TextView bookName;
	}

	@Override
	protected void onDestroy() {
		// Clears the shared Book instance and closes the writable database before the activity
		// goes away.
		cn.ixsario.zhxy_student.ui.school.ebook.bean.Book.getInstance().clear();
		EbookIndexedDB.getInstance(this).getWritableDatabase().close();;
		super.onDestroy();
	}
}
