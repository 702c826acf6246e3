/*
 * ViewPager whose intercept check swallows IllegalArgumentException and reports no interception,
 * so the event continues to the child instead of crashing.
 */
package cn.ixsario.zhxy_student.view.scaleview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的ViewPager：双指缩放图片时ViewPager会抛出IllegalArgumentException(pointerIndex out of range)，在此忽略
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
