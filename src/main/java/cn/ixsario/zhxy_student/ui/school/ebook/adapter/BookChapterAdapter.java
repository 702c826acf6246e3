/*
 * Table-of-contents list in which each string in chapterList becomes one item_ebook_chapter row
 * showing that chapter's name. The constructor hands the list to the base through updateRes, since
 * the base constructor takes only the context and the layout.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.adapter;

import android.content.Context;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.ui.base.adapter.ViewHolder;
import cn.ixsario.zhxy_student.ui.base.adapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 书的目录：一行一章
 */
public class BookChapterAdapter extends CommonAdapter<String> {

	public BookChapterAdapter(List<String> chapterList, Context context) {
		super(context, R.layout.item_ebook_chapter);
		updateRes(chapterList);
	}

	@Override
	public void convert(ViewHolder holder, String chapterName) {
		holder.setText(R.id.ebook_chapter_name, chapterName);
	}
}
