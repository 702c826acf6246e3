/*
 * Holds one assigned homework's detail: a result code and a homework object carrying content with
 * start and end times. It is a smaller shape than HomeworkInfoJson and has no course name, teacher
 * name or finisher list.
 */
package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 布置的作业详情 {result, data:{homework:{content, startTime, endTime}}}
 */
public class HonmworkInfoJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private HomeworkEntity homework;

		public HomeworkEntity getHomework() {
			return homework;
		}

		public static class HomeworkEntity {
			private String content;
			private String startTime;
			private String endTime;

			public String getContent() {
				return content;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getEndTime() {
				return endTime;
			}
		}
	}
}
