/*
 * Holds the semesters in which a student has exam records. Each semester has an id, a school year
 * and a semester label, all strings.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 学生考试的学期 {result, data:{semesters:[{id, schoolyear, semester}]}}
 */
public class MarkJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<SemestersEntity> semesters;

		public List<SemestersEntity> getSemesters() {
			return semesters;
		}

		public static class SemestersEntity {
			private String id;
			/**
			 * schoolyear and semester are separate strings; joining them for display is left to
			 * callers.
			 */
			private String schoolyear;
			private String semester;

			public String getId() {
				return id;
			}

			public String getSchoolyear() {
				return schoolyear;
			}

			public String getSemester() {
				return semester;
			}
		}
	}
}
