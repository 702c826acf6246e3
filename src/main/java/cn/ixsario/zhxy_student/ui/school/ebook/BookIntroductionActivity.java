/*
 * Shows one e-book's details from the server and lets the user open it locally or download its
 * chapters as text files. The server response fills bookInfo, which the share button, the shelf
 * button and the download code all read. myDown queues one DownloadManager task per chapter not
 * yet on disk and keeps their ids in downIds. DownloadCompleteReceiver removes each finished id
 * and updates the progress. When the list is empty, whenDownloaded records the book in
 * EbookIndexedDB and writes a bookStr.js metadata file, so later clicks open the reader.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.db.EbookIndexedDB;
import cn.ixsario.zhxy_student.interfaces.OnGetResponseData;
import cn.ixsario.zhxy_student.manager.SPManager;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookCut;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookInfoJson;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.BookListJson;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.MyBookInfo;
import cn.ixsario.zhxy_student.ui.school.ebook.util.BookCutUtil;
import cn.ixsario.zhxy_student.util.GsonUtils;
import cn.ixsario.zhxy_student.util.HttpClientUtil;
import cn.ixsario.zhxy_student.util.Load;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookIntroductionActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Null until a server response parses with data.ebook present; onClick and the download code
	 * read it without checking.
	 */
	MyBookInfo bookInfo;
	private String bookId;
	LinearLayout ll_return, ll_shared;
	TextView tv_ebook_name, tv_ebook_author, tv_ebook_type, tv_ebook_time,
			tv_ebook_introduction, tv_ebook_number, tv_ebook_press, tv_ebook_add;
	ImageView cover, iv_ebook_add;
	FrameLayout fl_ebook_addShelf;
	boolean isExist; // 本书是否已下载
	boolean isDownLoad; // 本书是否正在下载

	LinearLayout ll_ebook_add;
	TextView resultView;
	ProgressBar progressBar;
	private DownloadManager manager;
	DownloadCompleteReceiver receiver;
	/**
	 * Ids of the chapter downloads queued by the current myDown run that have not yet been
	 * reported finished; an empty list after a run means every chapter file is present.
	 */
	private ArrayList<Long> downIds;
	/**
	 * Chapter count from the server's list, set in setBookInfo; it is the denominator of the
	 * download percentage.
	 */
	private int chapterNumber; // 书籍章节总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_book_introduction);
		init();
	}

	private void init() {
		// The id comes from the serialized list item when it has one, otherwise from the "bookId"
		// string extra.
		BookListJson.DataBean.EbooksBean book = (BookListJson.DataBean.EbooksBean) getIntent()
				.getSerializableExtra("book");
		if (book != null && book.getId() != null) {
			bookId = book.getId();
		} else {
			bookId = getIntent().getStringExtra("bookId");
		}
		System.out.println("bookId: " + bookId);
		ll_return = (LinearLayout) findViewById(R.id.ll_return);
		ll_return.setOnClickListener(this);
		ll_shared = (LinearLayout) findViewById(R.id.ll_shared);
		ll_shared.setOnClickListener(this);
		tv_ebook_name = (TextView) findViewById(R.id.tv_ebook_name);
		cover = (ImageView) findViewById(R.id.cover);
		tv_ebook_author = (TextView) findViewById(R.id.tv_ebook_author);
		tv_ebook_type = (TextView) findViewById(R.id.tv_ebook_type);
		tv_ebook_time = (TextView) findViewById(R.id.tv_ebook_time);
		tv_ebook_introduction = (TextView) findViewById(R.id.tv_ebook_introduction);
		tv_ebook_add = (TextView) findViewById(R.id.tv_ebook_add);
		iv_ebook_add = (ImageView) findViewById(R.id.iv_ebook_add);
		fl_ebook_addShelf = (FrameLayout) findViewById(R.id.fl_ebook_addShelf);
		fl_ebook_addShelf.setOnClickListener(this);
		ll_ebook_add = (LinearLayout) findViewById(R.id.ll_ebook_add);
		resultView = (TextView) findViewById(R.id.resultView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		getAndSetBookInfo();

		// The manager queues chapter downloads in myDown; the receiver created here is registered
		// in onResume.
		manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		receiver = new DownloadCompleteReceiver();
		downIds = new ArrayList<Long>();
	}

	private void getAndSetBookInfo() {
		// Any non-empty response reaches setBookInfo, so a body that does not parse into
		// data.ebook ends in the "server error" toast because bookInfo stays null.
		HttpClientUtil httpClientUtil = new HttpClientUtil(
				new OnGetResponseData() {
					@Override
					public void OnGetData(String result) {
						System.out.println("书籍详情：" + result);
						if (!TextUtils.isEmpty(result)) {
							BookInfoJson info = GsonUtils.jsonToBean(result,
									BookInfoJson.class);
							if (info != null && info.getData() != null) {
								bookInfo = info.getData().getEbook();
							}
							setBookInfo();
						}
					}
				});
		// Sends the stored token (empty string if none is saved) and the book id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPManager.getString(this, "token", ""));
		params.put("ebookId", bookId);
		// An exception from postRequest is only printed, and no view changes.
		try {
			httpClientUtil.postRequest(
					"https://api.school.example/zhyun_app/app/EBookDetail.html",
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBookInfo() {
		if (bookInfo != null) {
			tv_ebook_name.setText(bookInfo.getName());
			tv_ebook_author.setText("作者：" + bookInfo.getAuthor());
			tv_ebook_type.setText("分类：" + bookInfo.getTypeName());
			tv_ebook_time.setText("上架：" + bookInfo.getTime());
			tv_ebook_introduction.setText("暂无介绍");

			// The share and shelf buttons are made visible here, once details are loaded.
			fl_ebook_addShelf.setVisibility(View.VISIBLE);
			ll_shared.setVisibility(View.VISIBLE);

			chapterNumber = bookInfo.getChapters().size();

			// An empty cover URL falls back to a drawable URI for the image loader.
			if (!TextUtils.isEmpty(bookInfo.getBackImg())) {
				Load.imageLoader.displayImage(bookInfo.getBackImg(), cover,
						Load.options);
			} else {
				Load.imageLoader.displayImage("drawable://2130837905",
						cover, Load.options);
			}

			// If the local index already holds a book with this web id, the button becomes
			// "continue reading" and isExist sends the next click to the reader instead of
			// downloading.
			if (EbookIndexedDB.getInstance(this).haveBookFromWeb(
					bookInfo.getId())) {
				tv_ebook_add.setText("继续阅读");
				iv_ebook_add.setBackgroundResource(R.drawable.ebook_read);
				isExist = true;
			}
		} else {
			Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return:
			finish();
			break;
		case R.id.ll_shared:
			Intent intent = new Intent(this, EbookSharedActivity.class);
			intent.putExtra("bookId", bookInfo.getId());
			intent.putExtra("bookTitle", bookInfo.getName());
			intent.putExtra("bookImg", bookInfo.getBackImg());
			startActivity(intent);
			break;
		case R.id.fl_ebook_addShelf:
			onDownClick();
			break;
		default:
			break;
		}
	}

	private void onDownClick() {
		// Opens HomeActivity with the local index record looked up by web id.
		if (isExist) { // 已下载
			Intent scIntent = new Intent(this, HomeActivity.class);
			// 传入本地数据库中的这本书
			scIntent.putExtra("ebookIndexed",
					EbookIndexedDB.getInstance(this).getbookByWebId(
							bookInfo.getId()));
			startActivity(scIntent);
			tv_ebook_add.setText("继续阅读");
		} else { // 没有下载
			// isDownLoad is set before myDown runs, so further clicks only show a toast instead of
			// queuing the chapters again; the add button is swapped for the progress views.
			if (isDownLoad) { // 正在下载
				Toast.makeText(getApplicationContext(), "正在下载请稍后",
						Toast.LENGTH_LONG).show();
			} else { // 准备下载
				isDownLoad = true;
				progressBar.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.VISIBLE);
				ll_ebook_add.setVisibility(View.GONE);
				myDown();
			}
		}
	}

	/**
	 * 初始化下载任务
	 */
	private void myDown() {
		// 先检测书籍是否存在，有哪些章节,存在的跳过
		File file = new File(
				Environment.getExternalStorageDirectory().getPath() + "/"
						+ "ZHXY" + "/" + bookInfo.getName() + "(网络)");
		// Folder is ZHXY/<name>(网络) on external storage. Each file name up to its first dot counts
		// as a saved chapter, e.g. "Chapter1.txt" gives "Chapter1".
		String[] chapters = null;
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			int length = files.length;
			if (length > 0) {
				chapters = new String[length];
				for (int i = 0; i < length; i++) {
					String name = files[i].getName();
					int index = name.indexOf(".");
					chapters[i] = name.substring(0, index);
				}
			}
		}
		// Clearing first means the receiver counts only tasks from this run.
		downIds.clear(); // 下载队列清空
		for (MyBookInfo.ChaptersBean chapter : bookInfo.getChapters()) {
			// 检查章节是否存在
			boolean flag = false;
			// A chapter is skipped only when a saved name equals its name exactly.
			if (chapters != null) {
				for (String savedName : chapters) {
					if (savedName.equals(chapter.getName())) {
						flag = true;
						break;
					}
				}
			}
			if (!flag) {
				DownloadManager.Request request;
				// 获取到Url
				request = new DownloadManager.Request(
						Uri.parse(chapter.getUrl()));
				// 设置允许使用的网络类型，这里是移动网络和wifi都可以
				// 通过 Wi-Fi 和移动网络进行下载.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
						| DownloadManager.Request.NETWORK_WIFI);
				// 不显示下载通知
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
				request.setVisibleInDownloadsUi(false);
				// 将文件放在这个地址下
				file.mkdirs();
				// The folder is created before the destination is set. Files are named <chapter
				// name>.txt, the form the scan above and chapterPaths in whenDownloaded expect.
				request.setDestinationUri(Uri.fromFile(new File(file, chapter.getName() + ".txt")));
				// 现进行下载
				// 获取下载任务id，如果想取消下载，可以根据downID取消指定的下载任务
				long downID = manager.enqueue(request);
				// Kept so the receiver can match the completion broadcast to this book.
				downIds.add(downID);
			}
		}
		// Nothing was queued because every chapter is already saved, so no broadcast will arrive
		// and completion is handled here.
		if (downIds.size() == 0) {
			whenDownloaded();
			Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 当书籍下载完成时
	 */
	private void whenDownloaded() {
		// Restores the add button, adds the index record, then writes the metadata file beside the
		// chapters.
		Toast.makeText(getApplicationContext(), R.string.success,
				Toast.LENGTH_LONG).show();
		progressBar.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
		ll_ebook_add.setVisibility(View.VISIBLE);
		EbookIndexedDB ebookDb = EbookIndexedDB.getInstance(this);
		EbookIndexed ebook = new EbookIndexed();
		// Name and path both carry the "(网络)" suffix, matching the download folder name.
		ebook.seteI_WebID(bookInfo.getId());
		ebook.seteI_Author(bookInfo.getAuthor());
		ebook.seteI_Name(bookInfo.getName() + "(网络)");
		ebook.seteI_Path(bookInfo.getName() + "(网络)");
		ebook.seteI_IconUrl(bookInfo.getBackImg());
		ebookDb.addEbook(ebook);

		// 写入bookStr到文件
		BookCut b = new BookCut();
		b.setBookname(bookInfo.getName());
		b.setAuthor(bookInfo.getAuthor());
		b.setBookPath(bookInfo.getName() + "(网络)");
		b.setCode("utf-8");
		// Chapter names keep the server's order, and paths are built from them in that order as
		// "<name>.txt".
		ArrayList<String> arrStr = new ArrayList<String>();
		for (MyBookInfo.ChaptersBean chapter : bookInfo.getChapters()) {
			arrStr.add(chapter.getName());
		}
		b.setChapterList(arrStr);
		String[] chapterPaths = new String[arrStr.size()];
		for (int i = 0; i < chapterPaths.length; i++)
			chapterPaths[i] = arrStr.get(i) + ".txt";
		b.setChapterPaths(chapterPaths);
		// The encoding is detected from the first chapter's file; a null result becomes "UTF-8",
		// replacing the "utf-8" set above.
		String code = BookCutUtil.getFileEncoding(new File(Environment
				.getExternalStorageDirectory().getPath()
				+ "/"
				+ "ZHXY"
				+ "/"
				+ bookInfo.getName() + "(网络)" + "/" + b.getChapterPaths()[0]));
		code = code == null ? "UTF-8" : code;
		b.setCode(code);
		Gson gson = new Gson();
		String bookStr = gson.toJson(b);
		try {
			// Writes the BookCut JSON as bookStr.js in the book folder; if the file cannot be
			// opened, only the stack trace is printed.
			PrintStream ps = new PrintStream(new FileOutputStream(new File(
					Environment.getExternalStorageDirectory().getPath() + "/"
							+ "ZHXY" + "/" + bookInfo.getName() + "(网络)" + "/"
							+ "bookStr.js")));
			ps.println(bookStr);
			ps.flush();
			ps.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// From now on a click on the shelf button opens the reader.
		isExist = true;
		tv_ebook_add.setText("开始阅读");
		iv_ebook_add.setBackgroundResource(R.drawable.ebook_read);
	}

	@Override
	protected void onResume() {
		// Registered on every resume and unregistered in onDestroy.
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("-------");
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// -1 is returned when the broadcast carries no id, and it matches no queued task.
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				System.out.println(" download complete! id : " + downId);
				// 从下载队列中移除已完成的任务；不是本书的下载任务就不处理
				boolean pending = false;
				// Only ids queued by this screen are removed; completions of other downloads
				// return early with no UI change.
				for (int i = downIds.size() - 1; i >= 0; i--) {
					if (downIds.get(i) == downId) {
						downIds.remove(i);
						pending = true;
						break;
					}
				}
				if (!pending) {
					return;
				}
				// Percentage counts every chapter, including ones already on disk. E.g. 10
				// chapters with 3 saved queues 7 tasks; after the first finishes, 6 remain, so
				// (10-6)*100/10 = 40%.
				resultView
						.setText((chapterNumber - downIds.size()) * 100
								/ chapterNumber + "%");
				progressBar
						.setProgress((chapterNumber - downIds.size()) * 100
								/ chapterNumber);
				// Removing the last queued id completes the book.
				if (downIds.size() == 0) {
					whenDownloaded();
					Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
