/*
 * Callback that receives one result string.
 */
package cn.ixsario.zhxy_student.interfaces;

public interface OnGetResponseData {
	public void OnGetData(String result);
}
