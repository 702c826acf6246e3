/*
 * Groups image items under a folder name; count starts at zero and is set apart from imageList.
 */
package cn.ixsario.zhxy_student.image;

import java.util.List;

/**
 * 封装文件夹的实体
 * 
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
