/*
 * Horizontally scrolling strip of tab views in one inner LinearLayout. IndicatorViewPager fills it
 * through setTabs and calls setCurrentItem on page changes; that marks the chosen tab selected,
 * lets the transition listener recolour each tab, scrolls the tab toward the centre and redraws.
 * After the children draw, a bar in the ColorBar's colour and height is painted under the current
 * tab.
 */
package cn.ixsario.zhxy_student.view.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.slidebar.ColorBar;
import cn.ixsario.zhxy_student.view.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

/**
 * 可横向滚动的标签栏(仿shizhefei ViewPagerIndicator)：选中的标签下画滑块，标签文字按选中与否变色
 */
public class ScrollIndicatorView extends HorizontalScrollView {

	private LinearLayout tabLayout;
	private ColorBar scrollBar;
	private OnTransitionTextListener onTransitionListener;
	private int currentItem;
	private Paint paint = new Paint();

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setScrollBar(ColorBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
		this.onTransitionListener = onTransitionListener;
		// Re-applies the selection so the new colours reach tabs that already exist.
		setCurrentItem(currentItem);
	}

	/**
	 * 标签太少时平分宽度，太多时横向滚动
	 */
	public void setSplitAuto(boolean splitAuto) {
		// With fill on, the inner layout stretches to the view width and the weight of 1 from
		// setTabs shares spare width; wider tabs scroll.
		setFillViewport(splitAuto);
	}

	ViewGroup getTabLayout() {
		return tabLayout;
	}

	void setTabs(List<View> tabs) {
		tabLayout.removeAllViews();
		for (View tab : tabs) {
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	void setCurrentItem(int position) {
		currentItem = position;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			if (onTransitionListener != null) {
				onTransitionListener.onTransition(tab, i == position);
			}
		}
		View tab = tabLayout.getChildAt(position);
		if (tab != null) {
			// A tab at left 500 and width 100 in a 400 wide view gives 500 - 150 = 350;
			// smoothScrollTo clamps targets out of range, such as negatives.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// No bar is drawn without a ColorBar or before a tab exists at currentItem.
		View tab = tabLayout.getChildAt(currentItem);
		if (scrollBar != null && tab != null) {
			paint.setColor(scrollBar.getColor());
			canvas.drawRect(tab.getLeft(), getHeight() - scrollBar.getHeight(), tab.getRight(), getHeight(), paint);
		}
	}
}
