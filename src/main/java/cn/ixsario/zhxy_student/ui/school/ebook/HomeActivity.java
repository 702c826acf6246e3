/*
 * Opens a book's chapter list: reads the serialized EbookIndexed from the launching Intent and
 * loads the book on a background AsyncTask. Back on the UI thread it fills the list from the Book
 * singleton and at once opens ViewBookActivity at the stored last page. An empty path deletes the
 * index record and closes the screen. A failed load shows a toast and also closes it. Tapping a
 * chapter reopens the reader at that position, and onResume hides the progress bar again.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.ui.school.ebook.adapter.BookChapterAdapter;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Book;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;
import cn.ixsario.zhxy_student.ui.school.ebook.util.MyBookUtil;

/**
 * 书籍首界面
 */
public class HomeActivity extends Activity implements View.OnClickListener {
	
	private ProgressBar bookLoad;
	private TextView booknameTv;
	private ListView booklistLv;
	private LinearLayout ll_return;

	private EbookIndexed ebookIndexed;
	
	private Book book;
	
	/**
	 * Written only by initBook on the background thread and read in onPostExecute, which runs
	 * after doInBackground has returned.
	 */
	private boolean bookError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_home);
		init();
	}

	/**
	 * 初始化视图和开启异步线程
	 */
	private void init() {
		// 获取传送过来的ebookIndexed
		ebookIndexed = (EbookIndexed) getIntent().getSerializableExtra("ebookIndexed");
		// With no path there is nothing to open, so the index row is deleted by its ID; return
		// skips the view lookups and the load task.
		if(TextUtils.isEmpty(ebookIndexed.geteI_Path())){
			Toast.makeText(this,"书籍不存在",Toast.LENGTH_SHORT).show();
			EbookIndexedDB.getInstance(this).deleteEbook(ebookIndexed.get_ID());
			finish();
			return;
		}
		bookLoad = (ProgressBar) findViewById(R.id.pb_load);
		booklistLv = (ListView) findViewById(R.id.booklist_lv);
		booknameTv = (TextView) findViewById(R.id.bookname_tv);
		ll_return=(LinearLayout) findViewById(R.id.ll_return);

		booklistLv.setOnItemClickListener(itemListener);
		ll_return.setOnClickListener(this);
		
		InitBookAT iBAT = new InitBookAT();
		iBAT.execute(new Object());
	}

	/**
	 * 加载书籍(在异步线程中执行)
	 * 1.如果书籍不存在就复制
	 * 2.生成后存放在内存中
	 */
	public void initBook() {
		MyBookUtil bookUtil = new MyBookUtil(ebookIndexed.geteI_Path());
		System.out.println(ebookIndexed.geteI_Path());
		// A missing file is copied in only when the path equals this exact title; any other
		// missing path goes straight to getBook, and a null result there sets bookError.
		if (!bookUtil.isExist() && "Romance of the Three Kingdoms".equals(ebookIndexed.geteI_Path())) {
			System.out.println("copy");
			bookUtil.copyBook(this);
		}
		if(bookUtil.getBook(this, ebookIndexed)==null)
			bookError=true;
	}

	/**
	 * 书籍正常就填充ListView
	 * 不正常就提示错误,结束Activity
	 */
	private void initView() {
		if(bookError){
			Toast.makeText(this, "书籍错误，请重新导入", Toast.LENGTH_LONG).show();
        	finish();
		}else{
			book = Book.getInstance();
			booknameTv.setText(book.getBookname());
			fillBooklistLv();
			
			// 判断是否为第一次打开,用数据库存储书籍打开的位置
			int lastPage=0;
			// If reading the stored page throws NullPointerException, lastPage stays 0 and the
			// reader opens at position 0.
			try{
				lastPage= ebookIndexed.geteI_LastPage();
			}catch(NullPointerException e){}
			Intent intent = new Intent(this, ViewBookActivity.class);
			intent.putExtra("listorder", lastPage);
			// The reader starts straight away; the chapter list filled above is what shows when
			// the user comes back from it.
			startActivity(intent);
			// 当阅读完后返回,将目录显示
			bookLoad.setVisibility(View.GONE);
		}
	}

	private void fillBooklistLv() {
		BookChapterAdapter bAdapter = new BookChapterAdapter(book.getChapterList(), this);
		booklistLv.setAdapter(bAdapter);
	}

	/**
	 * 当点击listview中的一个item时,启动ViewBookActivity输出内容
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int listorder, long row) {
			// The bar stays visible while the reader starts and is hidden again in onResume when
			// this screen returns.
			bookLoad.setVisibility(View.VISIBLE);
			Intent intent = new Intent(HomeActivity.this, ViewBookActivity.class);
			intent.putExtra("listorder", listorder);
			startActivity(intent);
		}
	};

	/**
	 * doInBackground runs initBook off the UI thread, then onPostExecute runs initView on the UI
	 * thread, so the toasts, finish() and view updates happen there.
	 */
	class InitBookAT extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			initBook();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			initView();
		}

	}

	@Override
	protected void onResume() {
		bookLoad.setVisibility(View.GONE);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return:
			finish();
			break;
		}
	}
	
}
