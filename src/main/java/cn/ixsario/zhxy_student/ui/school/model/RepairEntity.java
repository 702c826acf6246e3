/*
 * Holds a Serializable result of repair records: an int result code, a message, and data wrapping
 * a list of repair entries. Each entry has text fields for content, campus, applicant, opinion,
 * repair type and department, plus int state and type codes. Every nested class is static and
 * Serializable, so the whole tree can be built without enclosing instances. The accessors only
 * store and return values, with no checks.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.io.Serializable;
import java.util.List;

public class RepairEntity implements Serializable{

	private DataEntity data;
	private String msg;
	private int result;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getResult() {
		return result;
	}

	/**
	 * DataEntity only wraps the list. getRepairs returns the stored list itself, which is null
	 * until setRepairs runs.
	 */
	public static class DataEntity implements Serializable{

		private List<RepairsEntity> repairs;

		public void setRepairs(List<RepairsEntity> repairs) {
			this.repairs = repairs;
		}

		public List<RepairsEntity> getRepairs() {
			return repairs;
		}

		/**
		 * Each entry keeps id and applicantDate as strings that are never parsed here. Its int
		 * state and type default to 0 when unset.
		 */
		public static class RepairsEntity implements Serializable{
			/**
			 * This result is a String, unlike the int result of the outer RepairEntity; the two
			 * share a name but not a type.
			 */
			private String result;
			private String conetent;
			private String campusName;
			private int state;
			private String applicantDate;
			private String applicant;
			private String applicantHead;
			private String opinion;
			private String id;
			private int type;
			private String repairType;
			private String depname;

			public void setId(String id) {
				this.id = id;
			}

			public void setResult(String result) {
				this.result = result;
			}

			public void setApplicantDate(String applicantDate) {
				this.applicantDate = applicantDate;
			}

			/**
			 * Callers reach the content text only through setConetent and getConetent, so renaming
			 * these means updating every caller.
			 */
			public void setConetent(String conetent) {
				this.conetent = conetent;
			}

			public void setCampusName(String campusName) {
				this.campusName = campusName;
			}

			public void setState(int state) {
				this.state = state;
			}

			public void setApplicant(String applicant) {
				this.applicant = applicant;
			}

			public void setApplicantHead(String applicantHead) {
				this.applicantHead = applicantHead;
			}

			public void setOpinion(String opinion) {
				this.opinion = opinion;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setRepairType(String repairType) {
				this.repairType = repairType;
			}

			public void setDepname(String depname) {
				this.depname = depname;
			}


			public String getId() {
				return id;
			}

			public String getResult() {
				return result;
			}

			public String getApplicantDate() {
				return applicantDate;
			}

			public String getConetent() {
				return conetent;
			}

			public String getCampusName() {
				return campusName;
			}

			public int getState() {
				return state;
			}

			public String getApplicant() {
				return applicant;
			}

			public String getApplicantHead() {
				return applicantHead;
			}

			public String getOpinion() {
				return opinion;
			}

			public int getType() {
				return type;
			}

			public String getRepairType() {
				return repairType;
			}

			public String getDepname() {
				return depname;
			}
		}
	}
}
