/*
 * Holds one video's detail: a result code and a video with title, two category levels, uploader,
 * jobTitle, head, broadcastNum, videoTime, updatime, descript, src and picture. It mirrors
 * VideoListEntity.VideosBean without the id. It is not Parcelable, so it cannot be put into an
 * Intent as is.
 */
package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 视频详情(getVideoDetail)
 */
public class VideoInfoEntity {

	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private VideoBean video;

		public VideoBean getVideo() {
			return video;
		}

		public static class VideoBean {
			private String title;
			private String firstCate;
			private String secondCate;
			private String uploader;
			private String jobTitle;
			private String head;
			/**
			 * broadcastNum and videoTime are strings, so they are shown as sent; any numeric use
			 * needs parsing first.
			 */
			private String broadcastNum;
			private String videoTime;
			private String updatime;
			private String descript;
			private String src;
			private String picture;

			public String getTitle() {
				return title;
			}

			public String getFirstCate() {
				return firstCate;
			}

			public String getSecondCate() {
				return secondCate;
			}

			public String getUploader() {
				return uploader;
			}

			public String getJobTitle() {
				return jobTitle;
			}

			public String getHead() {
				return head;
			}

			public String getBroadcastNum() {
				return broadcastNum;
			}

			public String getVideoTime() {
				return videoTime;
			}

			public String getUpdatime() {
				return updatime;
			}

			public String getDescript() {
				return descript;
			}

			public String getSrc() {
				return src;
			}

			public String getPicture() {
				return picture;
			}
		}
	}
}
