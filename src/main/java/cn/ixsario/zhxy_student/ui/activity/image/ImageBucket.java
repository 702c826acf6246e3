/*
 * Groups image items under a bucket name, with a count starting at zero.
 */
package cn.ixsario.zhxy_student.ui.activity.image;

import java.util.List;

/**
 * 文件夹
 *
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
