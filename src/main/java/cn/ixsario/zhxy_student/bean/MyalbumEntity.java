/*
 * A single album photo that is Serializable, so that a list of them can travel as an Intent extra;
 * AblumPicActivity reads it back as "piclist".
 */
package cn.ixsario.zhxy_student.bean;

import java.io.Serializable;

/**
 * 相册中的一张照片：所属月份(yyyy-MM)和图片地址
 */
public class MyalbumEntity implements Serializable {

	private String time;
	private String url;

	public MyalbumEntity(String time, String url) {
		this.time = time;
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}
}
