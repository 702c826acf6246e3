/*
 * Searches books by name and shows the matches in a grid. Tapping a book opens its introduction
 * screen. The search button checks the trimmed text, then posts it with the saved token. The reply
 * is parsed into BookListJson, and its ebooks list goes to a BookListAdapter. The same list is
 * kept in books, so a tapped grid position can be mapped back to its book id.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.ebook.adapter.BookListAdapter;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookListJson;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书城搜索：按书名找书，点开看书籍介绍
 */
@ContentView(R.layout.activity_ebook_search)
public class BookSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.ebook_search_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.ebook_search_et)
	private EditText searchEt;
	@ViewInject(R.id.ebook_search_btn)
	private TextView searchBtn;
	@ViewInject(R.id.ebook_search_gv)
	private GridView searchGv;

	/**
	 * Holds the results of the latest search. It is null until the first reply arrives, and the
	 * adapter is built on this same list, so grid positions index into it directly.
	 */
	private List<BookListJson.DataBean.EbooksBean> books;

	@Override
	public void initView() {
		titleBar.setTitle("搜索书籍");
		titleBar.setBack(this);
		searchBtn.setOnClickListener(this);
		searchGv.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title_Back is the back view inside TitleBar, which setBack wires to this activity.
		case R.id.title_Back:
			finish();
			break;
		case R.id.ebook_search_btn:
			String name = searchEt.getText().toString().trim();
			// Empty text after trimming shows a toast and sends no request.
			if (TextUtils.isEmpty(name)) {
				showToast("请输入书名");
			} else {
				search(name);
			}
			break;
		}
	}

	private void search(String name) {
		HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				BookListJson bookList = GsonUtils.jsonToBean(result, BookListJson.class);
				// A reply that cannot be parsed, or that has no data object, is treated as a
				// server error, and the previous results stay shown.
				if (bookList == null || bookList.getData() == null) {
					showToast("服务器异常");
					return;
				}
				books = bookList.getData().getEbooks();
				// A fresh adapter replaces the previous one on each search, so old results
				// disappear even when the new list is empty.
				searchGv.setAdapter(new BookListAdapter(books, BookSearchActivity.this));
				if (books.size() == 0) {
					showToast("没有找到相关书籍");
				}
			}
		});
		Map<String, String> datas = new HashMap<String, String>();
		// The token defaults to an empty string here when none is saved.
		datas.put("token", SPManager.getString(this, "token", ""));
		datas.put("name", name);
		try {
			httpClientUtil.postRequest("https://school.example/zhyun_app/app/searchEBook.html", datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, BookIntroductionActivity.class);
		// The position indexes the same list the adapter shows, so it picks the tapped book's id.
		intent.putExtra("bookId", books.get(position).getId());
		startActivity(intent);
	}
}
