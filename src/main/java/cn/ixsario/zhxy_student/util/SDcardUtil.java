package cn.ixsario.zhxy_student.util;

import android.content.Context;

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
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
