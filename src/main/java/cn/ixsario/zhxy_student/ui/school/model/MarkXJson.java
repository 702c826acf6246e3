/*
 * Holds the exams of one semester: a result code and tests, each with an id and a name. The
 * per-subject scores for a test are held in a separate model, MarkInfoJson.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 一个学期的考试 {result, data:{tests:[{id, name}]}}
 */
public class MarkXJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<TestsEntity> tests;

		public List<TestsEntity> getTests() {
			return tests;
		}

		public static class TestsEntity {
			private String id;
			private String name;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}
		}
	}
}
