package cn.ixsario.zhxy_student.bean;

import java.util.List;

/**
 * 相册中的一个月：月份和这个月的照片
 */
public class Myalbumitem {

	private String time1;
	public List<MyalbumEntity> myalbumitem;

	public Myalbumitem(String time1, List<MyalbumEntity> myalbumitem) {
		this.time1 = time1;
		this.myalbumitem = myalbumitem;
	}

	public String getTime1() {
		return time1;
	}
}
