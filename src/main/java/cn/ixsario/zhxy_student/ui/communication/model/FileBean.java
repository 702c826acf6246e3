/*
 * Holds one entry of the contact tree. The constructor stores all thirteen values, and the class
 * has only getters, so an entry never changes after creation. TreeListViewAdapter.getSortedNodes
 * reads every getter to build one Node per bean, and links entries whose pId equals another
 * entry's id.
 */
package cn.ixsario.zhxy_student.ui.communication.model;

/**
 * 通讯录树的一项：id、父id(pId)、显示的名字(label)和联系人的资料
 */
public class FileBean {

	private int id;
	/**
	 * Places this entry under the entry whose id equals this value. When no other entry has that
	 * id, getSortedNodes attaches no parent to it.
	 */
	private int pId;
	private String label;
	private String head;
	private String sex;
	private String signature;
	private String name;
	private String phone;
	private String age;
	private String departId;
	private String jobTitle;
	private String address;
	private String bcId;

	public FileBean(int id, int pId, String label, String head, String sex, String signature, String name,
			String phone, String age, String departId, String jobTitle, String address, String bcId) {
		this.id = id;
		this.pId = pId;
		this.label = label;
		this.head = head;
		this.sex = sex;
		this.signature = signature;
		this.name = name;
		this.phone = phone;
		this.age = age;
		this.departId = departId;
		this.jobTitle = jobTitle;
		this.address = address;
		this.bcId = bcId;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getLabel() {
		return label;
	}

	public String getHead() {
		return head;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAge() {
		return age;
	}

	public String getDepartId() {
		return departId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getAddress() {
		return address;
	}

	public String getBcId() {
		return bcId;
	}
}
