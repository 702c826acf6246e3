/*
 * Static bitmap helpers. One sets a bitmap on an ImageView with a 300 ms fade-in. One downloads an
 * image over HTTP, blocking the caller, and returns null on failure. One writes a bitmap as a JPEG
 * into the public Pictures folder and then asks the media scanner to index the file.
 */
package cn.ixsario.zhxy_student.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		// The bitmap is set before the animation starts, so the new image is what fades in from
		// transparent.
		imageView.setImageBitmap(bitmap);
		imageView.startAnimation(fadeIn);
	}

	/**
	 * 下载网络图片(在子线程调用)，失败时为null
	 */
	public static Bitmap getbitmap(String imageUri) {
		HttpURLConnection conn = null;
		try {
			// The given address is passed through HttpClientUtil.serverUrl before the connection
			// opens. Connecting may take up to 10 s and reading up to 20 s before an exception
			// ends the call with null.
			conn = (HttpURLConnection) new URL(HttpClientUtil.serverUrl(imageUri)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so a null result may also mean
			// bad image data, not only an exception.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is closed on both the success path and the failure path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 把图片存入手机的图片目录，并通知图库；写入失败时为false
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The file name is the current time in milliseconds plus .jpg.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The scan broadcast is sent only after a successful write, so the gallery is told only
		// about finished files.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}
}
