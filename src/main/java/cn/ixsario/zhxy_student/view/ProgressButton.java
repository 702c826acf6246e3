/*
 * Button that swaps its label for a spinning white arc while busy. startAnim saves and hides the
 * text, disables the button and runs an endless 800 ms animator whose frames grow the shrink
 * fraction and turn the arc; stopAnim cancels it and animates shrink back to 0 over 300 ms,
 * restoring text, enabling and calling back only at the end. onDraw shows the arc while shrink is
 * above 0.
 */
package cn.ixsario.zhxy_student.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 登录按钮：startAnim()收缩成转圈的进度，stopAnim()展开后回调OnStopAnim.Stop()
 */
public class ProgressButton extends Button {

	public interface OnStopAnim {
		void Stop();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arc = new RectF();
	private float shrink;// 0 原样, 1 收缩成圆
	private float angle;
	private CharSequence text;
	private ValueAnimator spinner;

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xffffffff);
	}

	public void startAnim() {
		// A second call while spinning is ignored, so the saved label is not overwritten by the
		// empty text.
		if (spinner != null) {
			return;
		}
		text = getText();
		setText("");
		setEnabled(false);
		spinner = ValueAnimator.ofFloat(0, 1);
		spinner.setDuration(800);
		spinner.setRepeatCount(ValueAnimator.INFINITE);
		spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Growth is per frame, not per time: ten updates take shrink from 0 to 1, and the
				// cap holds it there.
				shrink = Math.min(1f, shrink + 0.1f);
				angle = 360 * (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		spinner.start();
	}

	public void stopAnim(final OnStopAnim onStopAnim) {
		if (spinner != null) {
			spinner.cancel();
			spinner = null;
		}
		// Starting from the current shrink lets a stop during the grow phase collapse without a
		// jump.
		ValueAnimator expand = ValueAnimator.ofFloat(shrink, 0);
		expand.setDuration(300);
		expand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				shrink = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		expand.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (text != null) {
					setText(text);
				}
				setEnabled(true);
				if (onStopAnim != null) {
					onStopAnim.Stop();
				}
			}
		});
		expand.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shrink <= 0) {
			super.onDraw(canvas);
			return;
		}
		float size = getHeight() * 0.6f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		arc.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
		// The sweep scales with shrink, reaching 270 degrees when fully shrunk.
		canvas.drawArc(arc, angle, 270 * shrink, false, paint);
	}
}
