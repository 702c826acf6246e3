/*
 * Contact record whose rName is the first-letter key used for alphabetical grouping.
 */
package cn.ixsario.zhxy_student.bean;

/**
 * 通讯录联系人，按首字母排序
 */
public class PhoneEntity {

	/** 首字母，"#"为其他 */
	private String rName;

	public String getrName() {
		return rName;
	}
}
