/*
 * Holds the colour and pixel height that ScrollIndicatorView reads when painting the bar under the
 * selected tab.
 */
package cn.ixsario.zhxy_student.view.shizhefei.view.indicator.slidebar;

import android.content.Context;

/**
 * 标签下的颜色滑块(仿shizhefei ViewPagerIndicator)
 */
public class ColorBar {

	private int color;
	private int height;

	/**
	 * @param height 滑块高度(px)
	 */
	public ColorBar(Context context, int color, int height) {
		this.color = color;
		this.height = height;
	}

	public int getColor() {
		return color;
	}

	public int getHeight() {
		return height;
	}
}
