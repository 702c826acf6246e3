/*
 * Contact record that can be put into an Intent through Parcelable. Its 26 string fields are
 * written to a Parcel in a fixed order by writeToParcel and read back in the same order by the
 * Parcel constructor that CREATOR calls. The no-argument constructor plus the setters build an
 * entry field by field. SearchAdapter matches on the name, nick and phone fields.
 */
package cn.ixsario.zhxy_student.ui.communication.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个联系人(搜索用)，可放进Intent
 */
public class ConstactsInfoEntity implements Parcelable {

	private String address;
	private String institutionId;
	private String createTime;
	private String lastUpdateTime;
	private String modifyPerson;
	private String comment;
	private String id;
	private String code;
	private String name;
	private String phone;
	private String contact;
	private String password;
	/**
	 * Stored as a String; SearchAdapter treats "1" as one sex and any other value as the other.
	 */
	private String sex;
	private String head;
	private String nick;
	private String custodyType;
	private String departId;
	private String classId;
	private String area;
	private String signature;
	private String date;
	private String bcId;
	private String type;
	private String token;
	private String age;
	private String jobTitle;

	/**
	 * Empty constructor for building an entry through the setters; every field starts as null.
	 */
	public ConstactsInfoEntity() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. If the two orders ever
	 * differed, values would land in the wrong fields, for example id and name swapping.
	 */
	protected ConstactsInfoEntity(Parcel in) {
		address = in.readString();
		institutionId = in.readString();
		createTime = in.readString();
		lastUpdateTime = in.readString();
		modifyPerson = in.readString();
		comment = in.readString();
		id = in.readString();
		code = in.readString();
		name = in.readString();
		phone = in.readString();
		contact = in.readString();
		password = in.readString();
		sex = in.readString();
		head = in.readString();
		nick = in.readString();
		custodyType = in.readString();
		departId = in.readString();
		classId = in.readString();
		area = in.readString();
		signature = in.readString();
		date = in.readString();
		bcId = in.readString();
		type = in.readString();
		token = in.readString();
		age = in.readString();
		jobTitle = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format; a new field must be added at the same position here and
		// in the Parcel constructor. writeString and readString carry null, so unset fields come
		// back as null.
		dest.writeString(address);
		dest.writeString(institutionId);
		dest.writeString(createTime);
		dest.writeString(lastUpdateTime);
		dest.writeString(modifyPerson);
		dest.writeString(comment);
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(contact);
		dest.writeString(password);
		dest.writeString(sex);
		dest.writeString(head);
		dest.writeString(nick);
		dest.writeString(custodyType);
		dest.writeString(departId);
		dest.writeString(classId);
		dest.writeString(area);
		dest.writeString(signature);
		dest.writeString(date);
		dest.writeString(bcId);
		dest.writeString(type);
		dest.writeString(token);
		dest.writeString(age);
		dest.writeString(jobTitle);
	}

	@Override
	public int describeContents() {
		// 0 because the object holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * Android finds this field by its exact name CREATOR when it rebuilds the object from a
	 * Parcel.
	 */
	public static final Creator<ConstactsInfoEntity> CREATOR = new Creator<ConstactsInfoEntity>() {
		@Override
		public ConstactsInfoEntity createFromParcel(Parcel in) {
			return new ConstactsInfoEntity(in);
		}

		@Override
		public ConstactsInfoEntity[] newArray(int size) {
			// Lets Android allocate a typed array when it unparcels several entries at once.
			return new ConstactsInfoEntity[size];
		}
	};

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Several fields, like this one, have only a setter here, but they are still parceled and so
	 * survive a trip through an Intent.
	 */
	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setModifyPerson(String modifyPerson) {
		this.modifyPerson = modifyPerson;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setCustodyType(String custodyType) {
		this.custodyType = custodyType;
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBcId() {
		return bcId;
	}

	public void setBcId(String bcId) {
		this.bcId = bcId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
}
