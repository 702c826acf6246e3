/*
 * Serializable record of one image holding its ID, thumbnail path, full-size path and a selection
 * flag that starts false.
 */
package cn.ixsario.zhxy_student.image;

import java.io.Serializable;

/**
 * 图片实体
 * 
 */
public class ImageItem implements Serializable {
	public String imageId;// 图片ID
	public String thumbnailPath;// 缩略图路径
	public String imagePath;// 原图路径
	public boolean isSelected = false;
}
