/*
 * Shrinks an image file and writes it as a JPEG. It first reads only the dimensions, then picks a
 * power-of-two sample size. It decodes once at that size and compresses the result into destPath.
 */
package cn.ixsario.zhxy_student.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片文件
 */
public class CompressedImageUtil {

	/** 图片的最大边长 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 把srcPath的图片缩小到最大边长以内，按quality(0-100)存为JPEG到destPath，返回destPath
	 */
	public static String compressImage(Context context, String srcPath, String destPath, int quality) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds fills in outWidth and outHeight without allocating pixels, so even a
		// very large photo is measured without being loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// A file that cannot be decoded leaves outWidth not positive, and that case is reported as
		// FileNotFoundException.
		if (options.outWidth <= 0) {
			throw new FileNotFoundException("不是图片: " + srcPath);
		}
		int size = 1;
		// The sample size doubles until both sides fit. For a 4000x3000 photo, 4000/2 = 2000 is
		// still too big, while 4000/4 = 1000 and 3000/4 = 750 fit, so size becomes 4 and the
		// result is about 1000x750.
		while (options.outWidth / size > MAX_SIDE || options.outHeight / size > MAX_SIDE) {
			size *= 2;
		}
		options.inSampleSize = size;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		FileOutputStream out = new FileOutputStream(destPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return destPath;
	}
}
