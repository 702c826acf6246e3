/*
 * Represents one timetable lesson, fixed when it is constructed. It spans periods startnum through
 * endnum on weekday week, and holds its times, name, teacher, classroom and weeknum as strings.
 * Only startnum, endnum, week, name and teacher have getters.
 */
package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 课表中的一节课：从第startnum节到第endnum节，星期week(1为周一)
 */
public class TimeTableModel {

	private int id;
	/**
	 * For a lesson in periods 3 to 4, startnum is 3 and endnum is 4, so it covers endnum -
	 * startnum + 1 = 2 periods. The constructor does not check that endnum is at least startnum.
	 */
	private int startnum;
	private int endnum;
	private int week;
	private String starttime;
	private String endtime;
	private String name;
	private String teacher;
	private String classroom;
	private String weeknum;

	public TimeTableModel(int id, int startnum, int endnum, int week, String starttime, String endtime,
			String name, String teacher, String classroom, String weeknum) {
		this.id = id;
		this.startnum = startnum;
		this.endnum = endnum;
		this.week = week;
		this.starttime = starttime;
		this.endtime = endtime;
		this.name = name;
		this.teacher = teacher;
		this.classroom = classroom;
		this.weeknum = weeknum;
	}

	public int getStartnum() {
		return startnum;
	}

	public int getEndnum() {
		return endnum;
	}

	public int getWeek() {
		return week;
	}

	public String getName() {
		return name;
	}

	public String getTeacher() {
		return teacher;
	}
}
