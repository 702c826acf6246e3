/*
 * WheelView calls this only when setCurrentItem actually changes the index.
 */
package cn.ixsario.zhxy_student.view.wheelview;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
