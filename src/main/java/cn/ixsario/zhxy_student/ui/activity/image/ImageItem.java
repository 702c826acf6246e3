/*
 * Serializable holder for one image's id, paths and selection flag.
 */
package cn.ixsario.zhxy_student.ui.activity.image;

import java.io.Serializable;

/**
 * 图片
 *
 *
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
