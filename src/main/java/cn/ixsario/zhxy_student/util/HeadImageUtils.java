/*
 * Starts the camera to save a photo into a new file named by the current milliseconds. The file's
 * Uri is kept in the static imageUriFromCamera field, and the caller reads it when the
 * GET_IMAGE_BY_CAMERA result returns. Each call overwrites that field with the newest file.
 */
package cn.ixsario.zhxy_student.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照取图：照片存到应用的图片目录，结果以请求码GET_IMAGE_BY_CAMERA回到发起的Activity
 */
public class HeadImageUtils {

	public static final int GET_IMAGE_BY_CAMERA = 5001;

	/** 最近一次拍照的照片位置 */
	public static Uri imageUriFromCamera;

	public static void openCameraImage(Activity activity) {
		File photo = new File(SDcardUtil.createFileDir(activity), System.currentTimeMillis() + ".jpg");
		imageUriFromCamera = Uri.fromFile(photo);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
		activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
	}
}
