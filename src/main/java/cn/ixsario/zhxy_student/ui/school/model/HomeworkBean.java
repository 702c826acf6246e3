/*
 * Holds a student's homework list response. The data object wraps homeworks; each entry has an id,
 * content, a creation time and an isFinish flag.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 学生的作业 {result, data:{homeworks:[{id, content, createTime(毫秒), isFinish(0未完成 1已完成)}]}}
 */
public class HomeworkBean {

	private Homework data;

	public Homework getData() {
		return data;
	}

	public static class Homework {
		private List<HomeworklistEntity> homeworks;

		public List<HomeworklistEntity> getHomeworks() {
			return homeworks;
		}

		public static class HomeworklistEntity {
			private String id;
			private String content;
			/**
			 * createTime is a string even though the class comment gives it in milliseconds, so
			 * callers must parse it to a long before formatting it, for example with
			 * MD5Utils.refFormatNowDate.
			 */
			private String createTime;
			private int isFinish;

			public String getId() {
				return id;
			}

			public String getContent() {
				return content;
			}

			public String getCreateTime() {
				return createTime;
			}

			public int getIsFinish() {
				return isFinish;
			}
		}
	}
}
