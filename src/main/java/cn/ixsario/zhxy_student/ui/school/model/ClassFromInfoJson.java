/*
 * Holds a parsed timetable response. It has an int result and a data object whose list gives one
 * entry per lesson: its period number, weekday, course name and teacher. All fields are private
 * and exposed through getters only.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 课表(stutableList)：第几节、星期几、课程、老师
 */
public class ClassFromInfoJson {

	private int result;
	private DataEntity data;

	public int getResult() {
		return result;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<ListEntity> list;

		public List<ListEntity> getList() {
			return list;
		}

		public static class ListEntity {
			private int no;
			private int weekday;
			private String course;
			private String teacher;

			public int getNo() {
				return no;
			}

			public int getWeekday() {
				return weekday;
			}

			public String getCourse() {
				return course;
			}

			public String getTeacher() {
				return teacher;
			}
		}
	}
}
