/*
 * Immutable region row built by AddressInfoDB; superior holds the code of the parent row, which
 * links provinces, cities and districts into a tree.
 */
package cn.ixsario.zhxy_student.bean;

/**
 * 省市区的一行：名称、编码、上级编码
 */
public class AddressInfo {

	private String name;
	private String code;
	private String superior;

	public AddressInfo(String name, String code, String superior) {
		this.name = name;
		this.code = code;
		this.superior = superior;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getSuperior() {
		return superior;
	}
}
