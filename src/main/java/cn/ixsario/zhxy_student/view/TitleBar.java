/*
 * A compound title bar. It inflates title_bar into itself and looks up the back view, the title,
 * the right-hand text, the right-hand icon-and-text view and the filter view once, in the
 * constructor. Each setter either sets the title text or wires a listener and makes one of the
 * right-hand views visible. The only constructor takes an AttributeSet, so the bar is built from a
 * layout. Activities that pass themselves to setBack see the click in their own onClick under the
 * id title_Back.
 */
package cn.ixsario.zhxy_student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixsario.zhxy_student.R;

/**
 * 标题栏：返回(title_Back)、标题、右侧文字(title_Right)、右侧图标和字(title_rights)、筛选(title_comment2)
 */
public class TitleBar extends RelativeLayout {

	private final View back;
	private final TextView title;
	private final TextView right;
	private final TextView rights;
	private final View comment2;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true attaches the inflated views to this layout, so the findViewById calls below
		// find them.
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
		back = findViewById(R.id.title_Back);
		title = (TextView) findViewById(R.id.title_Text);
		right = (TextView) findViewById(R.id.title_Right);
		rights = (TextView) findViewById(R.id.title_rights);
		comment2 = findViewById(R.id.title_comment2);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setBack(OnClickListener listener) {
		back.setOnClickListener(listener);
	}

	/**
	 * Besides setting its text and listener, this makes the right-hand text visible.
	 */
	public void setRightClicked(String text, OnClickListener listener) {
		right.setText(text);
		right.setVisibility(VISIBLE);
		right.setOnClickListener(listener);
	}

	/**
	 * 右侧的搜索(title_rights)和筛选(title_comment2)
	 */
	public void setRightsClicked(OnClickListener listener) {
		rights.setVisibility(VISIBLE);
		rights.setOnClickListener(listener);
		comment2.setVisibility(VISIBLE);
		comment2.setOnClickListener(listener);
	}

	/**
	 * The icon is placed on the left of the text, and 0 for the other sides means no drawable
	 * there. The filter view is not shown by this overload.
	 */
	public void setRightsClicked(int drawableRes, String word, OnClickListener listener) {
		rights.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
		rights.setText(word);
		rights.setVisibility(VISIBLE);
		rights.setOnClickListener(listener);
	}
}
