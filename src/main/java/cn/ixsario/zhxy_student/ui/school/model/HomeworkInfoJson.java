/*
 * Holds one homework's detail as a student sees it. It carries content, course and teacher names,
 * and the start and end times as strings. It also holds names, the people who have finished it.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 学生的作业详情 {result, data:{homework:{content, courseName, teacherName, time, endTime, names:[完成的人]}}}
 */
public class HomeworkInfoJson {

	private DataEntity data;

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
			private String courseName;
			private String teacherName;
			private String time;
			private String endTime;
			/**
			 * names holds plain strings, one per person who has finished, rather than objects, so
			 * its size is the count of finishers.
			 */
			private List<String> names;

			public String getContent() {
				return content;
			}

			public String getCourseName() {
				return courseName;
			}

			public String getTeacherName() {
				return teacherName;
			}

			public String getTime() {
				return time;
			}

			public String getEndTime() {
				return endTime;
			}

			public List<String> getNames() {
				return names;
			}
		}
	}
}
