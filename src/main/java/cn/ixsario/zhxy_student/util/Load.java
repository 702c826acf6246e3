/*
 * Returns the ImageLoader singleton and, on the first call, builds shared display options that
 * cache images in memory and on disk. The loader itself must already be initialized before images
 * are shown.
 */
package cn.ixsario.zhxy_student.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 电子书封面的图片加载器(MyApplication已初始化)和显示选项
 */
public class Load {

	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;

	public static ImageLoader getLoad(Context context) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		return imageLoader;
	}
}
