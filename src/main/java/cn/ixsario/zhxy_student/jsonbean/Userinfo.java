/*
 * Response model for the user-profile request: a result code, a message and the profile fields
 * under data, with sex as an int.
 */
package cn.ixsario.zhxy_student.jsonbean;

/**
 * 个人信息 getUserInfo.html
 */
public class Userinfo {

	public int result;
	public String msg;
	public Data data;

	public class Data {
		public String name;
		public String mobile;
		public String phone;
		public String head;
		public String depname;
		public String jobTitle;
		public String address;
		public String signature;
		public String nick;
		public String age;
		public int sex;
	}

}
