package cn.ixsario.zhxy_student.util;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * 淡入显示图片
	 */
	public static void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(300);
		imageView.setImageBitmap(bitmap);
		imageView.startAnimation(fadeIn);
	}
}
