/*
 * Keeps the list of image paths picked for upload and shrinks bitmaps for it. Both comp and
 * getSmallBitmap first decode only the image bounds. They then ask sampleSize for a power-of-two
 * factor and decode again at that factor, so neither side ends larger than MAX_SIDE pixels.
 */
package cn.ixsario.zhxy_student.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选中的图片和图片压缩
 */
public class Bimp {

	/** 已选中待上传的图片路径 */
	public static List<String> selectedPaths = new ArrayList<String>();

	/** 图片的最大边长 */
	private static final int MAX_SIDE = 800;

	/**
	 * 压缩图片：质量压到100K以内，再按比例缩小到最大边长以内
	 */
	public static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops in steps of 10 while the JPEG is over 100 KB in whole kilobytes. At
		// quality 10 the loop stops even if the image is still too big, so at most nine re-encodes
		// follow the first.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] bytes = baos.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight so sampleSize can use them; no pixels are
		// decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
	}

	/**
	 * 按最大边长缩小读取图片文件
	 */
	public static Bitmap getSmallBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The bounds-only decode leaves no positive width when the file can't be read as an image.
		if (options.outWidth <= 0) {
			throw new IOException("不是图片: " + path);
		}
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	static int sampleSize(BitmapFactory.Options options) {
		int size = 1;
		// Doubles until both sides fit. For a 3000x2000 image, 1 gives 3000, 2 gives 1500 and 4
		// gives 750x500, so the result is 4.
		while (options.outWidth / size > MAX_SIDE || options.outHeight / size > MAX_SIDE) {
			size *= 2;
		}
		return size;
	}
}
