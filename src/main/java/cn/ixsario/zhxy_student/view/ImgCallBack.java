/*
 * Receives a bitmap together with the ImageView it is meant for.
 */
package cn.ixsario.zhxy_student.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Describe: 图片下载回调接口
 */

public interface ImgCallBack {

    public void resultImgCall(ImageView imgView, Bitmap bmp);

}
