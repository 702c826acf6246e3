/*
 * Shows a paged grid of e-books from the school server, where pulling down reloads page one and
 * pulling up appends the next page. Startup requests the type list, whose reply builds the type
 * popup, and the first page of books. The fields page and tCode are shared state: each request
 * sends them, the list callback replaces or extends the shown list depending on page, and the
 * popup, pull handlers and failure paths adjust them.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.ebook.adapter.BookListAdapter;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookListJson;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookTypeJson;
import cn.ixsario.zhxy_student.ui.school.ebook.view.BookTypePopupWindow;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * 书城
 */
public class BookstoreActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<GridView>{

	FrameLayout fl_ebook_search;

	LinearLayout ll_return;

	PullToRefreshGridView gv_ebooks;

	TextView tv_title;
	
	BookListAdapter bookshelfAdapter;
	
	BookListJson bookList;

	BookTypeJson bookType;
	
	BookTypePopupWindow btPopupWindow;
	
	/**
	 * 1-based page of the latest request; pull-up raises it before requesting and the failure
	 * paths lower it again, so a page that failed is asked for again on the next pull-up.
	 */
	int page=1;
	
	/**
	 * Type code sent as tCode; null leaves the parameter out, which is how the unfiltered list is
	 * requested.
	 */
	String tCode=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_bookstore);
		init();
	}
	
	private void init() {
		fl_ebook_search=(FrameLayout) findViewById(R.id.fl_ebook_search);
		fl_ebook_search.setOnClickListener(this);
		
		ll_return=(LinearLayout) findViewById(R.id.ll_return);
		ll_return.setOnClickListener(this);
		
		gv_ebooks=(PullToRefreshGridView) findViewById(R.id.gv_ebooks);
		gv_ebooks.setOnItemClickListener(this);
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setOnClickListener(this);
		
		// BOTH enables pulling in both directions, routed to onPullDownToRefresh and
		// onPullUpToRefresh below.
		gv_ebooks.setMode(PullToRefreshBase.Mode.BOTH);
		gv_ebooks.setOnRefreshListener(this);
		
		getBookType();
		getAndSetBookList();
	}
	
	private void getBookType() {
		HttpClientUtil httpClientUtil=new HttpClientUtil(new OnGetResponseData() {
			
			@Override
			public void OnGetData(String result) {
				System.out.println("书籍类型："+result);
				if(!TextUtils.isEmpty(result)){
					bookType=GsonUtils.jsonToBean(result,BookTypeJson.class);
					if(bookType!=null&&bookType.getData()!=null){
						// The popup exists only once this reply has been parsed, so a title tap
						// before then does nothing (see onClick).
						btPopupWindow=new BookTypePopupWindow();
						btPopupWindow.initPopupWindow(BookstoreActivity.this, bookType.getData());
						btPopupWindow.setOnBookTypePopClick(onBookTypePopClick);
					}
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("token", SPManager.getString(this, "token", ""));
		try {
			httpClientUtil.postRequest("https://school.example/zhyun_app/app/getEBookTypeList.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求并显示书籍信息
	 */
	private void getAndSetBookList() {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				// Ends the pull animation first so it stops on every outcome, including an empty
				// reply.
				gv_ebooks.onRefreshComplete();
				System.out.println("书籍列表："+result);
				if (!TextUtils.isEmpty(result)) {
					BookListJson newBookList = GsonUtils.jsonToBean(result,BookListJson.class);
					// 回复无法解析，或第一页没有取到：保留已显示的书，页码退回
					if(newBookList==null||newBookList.getData()==null||(1!=page&&bookList==null)){
						if(1!=page)
							page--;
						Toast.makeText(BookstoreActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
						return;
					}
					// Page 1 replaces the whole list, which is how a pull-down or a type change
					// drops the old books; later pages append. Example: a pull-up moves page from
					// 3 to 4; an empty ebooks list sets it back to 3 and shows the all-shown
					// toast, while a non-empty one is added after the existing books.
					if(1==page)
						bookList = newBookList;
					else if(newBookList.getData().getEbooks().size()==0){
						page--;
						Toast.makeText(BookstoreActivity.this, "已显示全部书籍", Toast.LENGTH_SHORT).show();
					}
					else
						bookList.getData().getEbooks().addAll(newBookList.getData().getEbooks());
					setBookList();
				}
				else if(1!=page)
					page--;// 没有取到这一页，下次上拉还取它
			}
		});

		Map<String, String> datas = new HashMap<String, String>();
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("page", page+"");
		if(tCode!=null)
			datas.put("tCode", tCode);
		try {
			httpClientUtil.postRequest("https://school.example/zhyun_app/app/getEBookList.html", datas);
		} catch (Exception e) {
			// Stops the pull animation here too, since a post that throws may never deliver a
			// reply to end it.
			gv_ebooks.onRefreshComplete();
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 刷新书城列表
	 */
	private void setBookList(){
		if(bookList!=null){
			// The adapter is built once; later calls hand it the current ebooks list and notify it
			// to redraw.
			if(bookshelfAdapter==null){
				bookshelfAdapter=new BookListAdapter(bookList.getData().getEbooks(),this);
				gv_ebooks.setAdapter(bookshelfAdapter);
			}else{
				bookshelfAdapter.setBooklist(bookList.getData().getEbooks());
				bookshelfAdapter.notifyDataSetChanged();
			}
		}else{
			Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return:
			finish();
			break;
		case R.id.fl_ebook_search:
			Intent intent=new Intent(this,BookSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_title:
			if(btPopupWindow!=null)
				btPopupWindow.showPop(v);
			break;
		}
	}

	/**
	 * 点击跳转书籍介绍页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent=new Intent(this,BookIntroductionActivity.class);
		// Position indexes the merged list, the same list handed to the adapter.
		intent.putExtra("book", bookList.getData().getEbooks().get(position));
		startActivity(intent);
	}
	
	
	BookTypePopupWindow.OnBookTypePopClick onBookTypePopClick=new BookTypePopupWindow.OnBookTypePopClick() {
		
		@Override
		public void onBookTypePopClick(int position) {
			// Entry 0 of the popup is the unfiltered catalogue, so the type list is offset by one:
			// position 2 selects types index 1. Both branches reset page to 1 so the new list
			// replaces the old one.
			if(position==0){
				tv_title.setText("书城");
				tCode=null;
				page=1;
				getAndSetBookList();
			}
			else{
				tv_title.setText(bookType.getData().getTypes().get(position-1).getName());
				tCode=bookType.getData().getTypes().get(position-1).getCode();
				page=1;
				getAndSetBookList();
			}
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Resetting to page 1 makes the reply replace the list instead of appending to it.
		page=1;
		getAndSetBookList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		page++;
		getAndSetBookList();
	}
	
}
