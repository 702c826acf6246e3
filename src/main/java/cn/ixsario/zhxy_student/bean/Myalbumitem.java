/*
 * Pairs an album month's label with that month's photo entities; the list is stored exactly as
 * passed and is public.
 */
package cn.ixsario.zhxy_student.bean;

import java.util.List;

/**
 * 相册中的一个月：月份和这个月的照片
 */
public class Myalbumitem {

	private String time;
	public List<MyalbumEntity> myalbumitem;

	public Myalbumitem(String time, List<MyalbumEntity> myalbumitem) {
		this.time = time;
		this.myalbumitem = myalbumitem;
	}

	public String getTime() {
		return time;
	}
}
