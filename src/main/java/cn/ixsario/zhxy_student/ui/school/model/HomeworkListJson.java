/*
 * Holds the list of assigned homework: a result code plus homeworks. Each entry names the campus,
 * phase, grade and class it was assigned to, along with its id, time and content. Every value,
 * including time, stays a string as received.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 布置的作业 {result, data:{homeworks:[{id, campusName, phaseName, gradeName, className, time, content}]}}
 */
public class HomeworkListJson {

	/**
	 * This is the response's status code; this class gives its values no meaning, so callers must
	 * interpret it themselves.
	 */
	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<HomeworksEntity> homeworks;

		public List<HomeworksEntity> getHomeworks() {
			return homeworks;
		}

		public static class HomeworksEntity {
			private String id;
			private String campusName;
			private String phaseName;
			private String gradeName;
			private String className;
			private String time;
			private String content;

			public String getId() {
				return id;
			}

			public String getCampusName() {
				return campusName;
			}

			public String getPhaseName() {
				return phaseName;
			}

			public String getGradeName() {
				return gradeName;
			}

			public String getClassName() {
				return className;
			}

			public String getTime() {
				return time;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
