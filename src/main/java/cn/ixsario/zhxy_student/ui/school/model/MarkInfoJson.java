/*
 * Holds one exam's results: a result code and a scores list pairing each subject name with its
 * score.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 一次考试各科的成绩 {result, data:{scores:[{subjectName, score}]}}
 */
public class MarkInfoJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<ScoresEntity> scores;

		public List<ScoresEntity> getScores() {
			return scores;
		}

		public static class ScoresEntity {
			private String subjectName;
			/**
			 * score is a string, so it is shown exactly as received and must be parsed before any
			 * arithmetic.
			 */
			private String score;

			public String getSubjectName() {
				return subjectName;
			}

			public String getScore() {
				return score;
			}
		}
	}
}
