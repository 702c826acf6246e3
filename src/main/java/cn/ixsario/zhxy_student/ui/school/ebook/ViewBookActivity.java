/*
 * Reading screen for the current Book. initData opens the chapter given by the "listorder" extra,
 * or chapter 0 when it is absent, and the prev and next buttons step one chapter at a time. Every
 * change goes through showChapter. It checks bounds against Book's chapterPaths and loads the
 * chapter through IOHelper.getChapter. Only when the load succeeds does it update order, the
 * title, the text and the scroll position.
 */
package cn.ixsario.zhxy_student.ui.school.ebook;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.BaseActivity;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Book;
import cn.ixsario.zhxy_student.ui.school.ebook.bean.Chapter;
import cn.ixsario.zhxy_student.ui.school.ebook.util.IOHelper;
import cn.ixsario.zhxy_student.view.TitleBar;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 阅读：显示一章(listorder)，上一章/下一章，IOHelper记下读到哪一章
 */
@ContentView(R.layout.activity_ebook_view)
public class ViewBookActivity extends BaseActivity {

	@ViewInject(R.id.viewbook_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.viewbook_scroll)
	private ScrollView scroll;
	@ViewInject(R.id.viewbook_content)
	private TextView content;
	@ViewInject(R.id.viewbook_prev)
	private TextView prev;
	@ViewInject(R.id.viewbook_next)
	private TextView next;

	/**
	 * Index of the chapter on screen. It changes only after a chapter loads, so a failed step
	 * leaves the reader on the current chapter.
	 */
	private int order;

	@Override
	public void initView() {
		titleBar.setBack(this);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void initData() {
		showChapter(getIntent().getIntExtra("listorder", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			finish();
			break;
		case R.id.viewbook_prev:
			showChapter(order - 1);
			break;
		case R.id.viewbook_next:
			showChapter(order + 1);
			break;
		}
	}

	private void showChapter(int order) {
		if (order < 0) {
			showToast("已经是第一章");
			return;
		}
		// For example, with 12 chapter paths the valid orders are 0 to 11. Pressing next on
		// chapter 11 asks for 12, shows the last-chapter toast and keeps order at 11.
		if (order >= Book.getInstance().getChapterPaths().length) {
			showToast("已经是最后一章");
			return;
		}
		Chapter chapter = IOHelper.getChapter(order);
		if (chapter == null) {
			showToast("章节读取失败");
			return;
		}
		this.order = order;
		titleBar.setTitle(chapter.getTitle());
		content.setText(chapter.getContent());
		// Scrolls back to the top so a new chapter starts at its beginning rather than at the
		// previous chapter's scroll offset.
		scroll.scrollTo(0, 0);
	}
}
