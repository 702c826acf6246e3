/*
 * WheelView calls these on touch down and on touch up or cancel.
 */
package cn.ixsario.zhxy_student.view.wheelview;

/**
 * 滚轮开始、结束滚动的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
