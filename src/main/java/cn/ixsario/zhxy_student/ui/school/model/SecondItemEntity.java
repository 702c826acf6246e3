/*
 * Holds second-level video categories: a result code and videoCates, each with an id and a
 * cateName. The id is a string, kept as received.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

/**
 * 视频二级分类(getVideoSecondCates)
 */
public class SecondItemEntity {

	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<VideoCatesBean> videoCates;

		public List<VideoCatesBean> getVideoCates() {
			return videoCates;
		}

		public static class VideoCatesBean {
			private String id;
			private String cateName;

			public String getId() {
				return id;
			}

			public String getCateName() {
				return cateName;
			}
		}
	}
}
