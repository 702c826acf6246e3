/*
 * Holds a student's course list response: data wraps course, a list of id and name pairs. Unlike
 * most models here, each course entry also has setters, so entries can be built or edited locally
 * as well as read.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 学生的课程 {result, data:{course:[{id, name}]}}
 */
public class HomeworkClassBean {

	private Course data;

	public Course getData() {
		return data;
	}

	public static class Course {
		private List<CourseEntity> course;

		public List<CourseEntity> getCourse() {
			return course;
		}

		public static class CourseEntity {
			private String id;
			private String name;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
