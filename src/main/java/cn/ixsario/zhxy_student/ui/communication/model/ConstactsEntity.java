/*
 * JSON model for the contacts response. data holds a list of classes, and each class holds its
 * name and a list of student records. The key "students" appears at both levels, so the outer
 * getStudents returns classes (StudentsBean) and the inner one returns people (StudentsBeanX). The
 * types have no setters or constructors, so their fields are only filled by reflection, as a JSON
 * parser does.
 */
package cn.ixsario.zhxy_student.ui.communication.model;

import java.util.List;

/**
 * 通讯录(getContacts)：各班级和班里的学生
 */
public class ConstactsEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	/**
	 * Top-level payload object; getStudents returns the list of classes.
	 */
	public static class DataBean {

		private List<StudentsBean> students;

		/**
		 * Each element is a class, not a person; the people are one level deeper.
		 */
		public List<StudentsBean> getStudents() {
			return students;
		}

		/**
		 * 一个班级
		 */
		public static class StudentsBean {

			private String classname;
			private List<StudentsBeanX> students;

			public String getClassname() {
				return classname;
			}

			/**
			 * Same JSON key as the outer list, but this one holds the individual students of this
			 * class.
			 */
			public List<StudentsBeanX> getStudents() {
				return students;
			}

			/**
			 * 班里的一个学生
			 */
			public static class StudentsBeanX {

				private String nick;
				private String head;
				private String signature;
				private String name;
				private String phone;
				private String age;
				private String departId;
				private String jobTitle;
				private String address;
				private String bcId;
				private String institutionId;
				private String createTime;
				private String lastUpdateTime;
				private String modifyPerson;
				private String comment;
				private String id;
				private String code;
				private String contact;
				private String password;
				private String custodyType;
				private String classId;
				private String area;
				private String date;
				private String type;
				private String token;
				/**
				 * An int here, while ConstactsInfoEntity stores sex as a String, so copying
				 * between the two needs a conversion.
				 */
				private int sex;

				public String getNick() {
					return nick;
				}

				public String getHead() {
					return head;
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

				public String getInstitutionId() {
					return institutionId;
				}

				public String getCreateTime() {
					return createTime;
				}

				public String getLastUpdateTime() {
					return lastUpdateTime;
				}

				public String getModifyPerson() {
					return modifyPerson;
				}

				public String getComment() {
					return comment;
				}

				public String getId() {
					return id;
				}

				public String getCode() {
					return code;
				}

				public String getContact() {
					return contact;
				}

				public String getPassword() {
					return password;
				}

				public String getCustodyType() {
					return custodyType;
				}

				public String getClassId() {
					return classId;
				}

				public String getArea() {
					return area;
				}

				public String getDate() {
					return date;
				}

				public String getType() {
					return type;
				}

				public String getToken() {
					return token;
				}

				/**
				 * Returns the numeric sex value as parsed.
				 */
				public int getSex() {
					return sex;
				}
			}
		}
	}
}
