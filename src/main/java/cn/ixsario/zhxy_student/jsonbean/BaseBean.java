/*
 * Holds an integer result, a message and an inner Data instance; Data declares no fields.
 */
package cn.ixsario.zhxy_student.jsonbean;

public class BaseBean {

	public int result;
	public String msg;
	public Data data;

	public class Data {

	}

}
