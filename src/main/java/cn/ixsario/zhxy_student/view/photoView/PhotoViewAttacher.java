/*
 * Attaches pinch zoom and tap handling to an ImageView by driving its image matrix. The shown
 * matrix is baseMatrix, which fits and centres the drawable, followed by suppMatrix, which holds
 * the user's zoom; apply combines them and pushes the result to the view. update rebuilds the fit
 * and drops the zoom, and runs whenever the view's size changes. All touches pass through both
 * detectors and are consumed.
 */
package cn.ixsario.zhxy_student.view.photoView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片缩放：双指缩放图片，单击图片和长按时回调
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix(); // 图片适应控件
	private final Matrix suppMatrix = new Matrix(); // 缩放
	/**
	 * Cached result of apply; getDisplayRect maps through it, so it must be current for tap
	 * coordinates to match the screen.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener photoTapListener;
	private View.OnLongClickListener longClickListener;

	public interface OnPhotoTapListener {
		/**
		 * 点在图片上，x、y为点在图片中的相对位置(0~1)
		 */
		void onPhotoTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		// setImageMatrix only takes effect with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				// Taps outside the drawn image are ignored; inside, x 300 on a rect from 100 to
				// 500 gives (300 - 100) / 400 = 0.5.
				if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, (e.getX() - rect.left) / rect.width(),
							(e.getY() - rect.top) / rect.height());
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (longClickListener != null) {
					longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
				}
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float[] values = new float[9];
				suppMatrix.getValues(values);
				float scale = values[Matrix.MSCALE_X];
				// The factor is clamped so the total scale stays between 1 and 3: at scale 2.5 a
				// gesture factor of 1.5 is cut to 3 / 2.5 = 1.2.
				float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				// Reaching the minimum resets the zoom to identity instead of scaling, which also
				// discards any focus-point offset.
				if (scale * factor <= MIN_SCALE) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				}
				apply();
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/**
	 * 图片换了以后调用：图片居中适应控件，缩放复原
	 */
	public void update() {
		Drawable drawable = imageView.getDrawable();
		baseMatrix.reset();
		suppMatrix.reset();
		// Before the first layout the width is 0, so only the reset applies; the layout listener
		// calls update again once the size is known.
		if (drawable != null && imageView.getWidth() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() > 1) {
			// 双指缩放时不让ViewPager翻页
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Both detectors see every event, and returning true keeps the whole gesture coming to
		// this listener.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}
}
