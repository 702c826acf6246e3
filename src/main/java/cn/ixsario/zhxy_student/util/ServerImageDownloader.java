/*
 * Universal Image Loader downloader whose network fetches go through HttpClientUtil.serverUrl
 * first; the base class still opens the resulting address and handles all other URI schemes.
 */
package cn.ixsario.zhxy_student.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片下载：和HttpClientUtil一样按 zhxy.server 设置改写图片地址
 */
public class ServerImageDownloader extends BaseImageDownloader {

	public ServerImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		return super.getStreamFromNetwork(HttpClientUtil.serverUrl(imageUri), extra);
	}
}
