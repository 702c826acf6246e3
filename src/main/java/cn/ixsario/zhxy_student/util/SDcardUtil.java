/*
 * Storage helpers: one picks the app's private file directory, preferring external storage over
 * internal, and one turns an image Uri into a filesystem path.
 */
package cn.ixsario.zhxy_student.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 存储卡工具
 */
public class SDcardUtil {

	/**
	 * 应用的文件目录(有存储卡时在存储卡上)，不存在时创建
	 */
	public static String createFileDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			// getExternalFilesDir gives null when shared storage is unavailable, so internal
			// storage is the fallback.
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 图片Uri对应的文件路径(file:// 或媒体库的 content://)，找不到时为null
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is treated as a bare path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String data = null;
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				// An empty cursor, or a scheme other than file or content, leaves the result null.
				if (cursor.moveToFirst()) {
					data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				}
				cursor.close();
			}
		}
		return data;
	}
}
