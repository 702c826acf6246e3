/*
 * Callback that receives a chosen province, city and district.
 */
package cn.ixsario.zhxy_student.interfaces;

public interface OnWheelChoseClickListener {
	public void onAddressClick(String province, String city, String district);
}
