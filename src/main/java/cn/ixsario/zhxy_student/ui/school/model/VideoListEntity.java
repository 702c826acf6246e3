/*
 * Holds a page of videos: result, msg and a videos list. Each VideosBean implements Parcelable by
 * writing its thirteen string fields as one string array and reading them back by position. This
 * lets a video be put into an Intent and rebuilt on the receiving side. The public no-argument
 * constructor leaves every field null.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频列表(getVideoList)；每个视频可放进Intent(搜索页)
 */
public class VideoListEntity {

	private int result;
	private String msg;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<VideosBean> videos;

		public List<VideosBean> getVideos() {
			return videos;
		}

		public static class VideosBean implements Parcelable {
			private String id;
			private String title;
			private String firstCate;
			private String secondCate;
			private String uploader;
			private String jobTitle;
			private String head;
			private String broadcastNum;
			private String videoTime;
			private String updatime;
			private String descript;
			private String src;
			private String picture;

			public VideosBean() {
			}

			protected VideosBean(Parcel in) {
				// createStringArray returns the array that writeToParcel wrote. Indexes 0 to 12
				// must match that write order exactly, so adding a field means adding it at the
				// same index in both places.
				String[] fields = in.createStringArray();
				id = fields[0];
				title = fields[1];
				firstCate = fields[2];
				secondCate = fields[3];
				uploader = fields[4];
				jobTitle = fields[5];
				head = fields[6];
				broadcastNum = fields[7];
				videoTime = fields[8];
				updatime = fields[9];
				descript = fields[10];
				src = fields[11];
				picture = fields[12];
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The order of this array defines the indexes the Parcel constructor reads. A null
				// field travels as a null entry and comes back as null.
				dest.writeStringArray(new String[] { id, title, firstCate, secondCate, uploader, jobTitle, head,
						broadcastNum, videoTime, updatime, descript, src, picture });
			}

			@Override
			public int describeContents() {
				// No file descriptors are written, so no special content flags are reported.
				return 0;
			}

			/**
			 * CREATOR is the static field Android looks up to rebuild a VideosBean from a Parcel;
			 * newArray supplies typed arrays of it.
			 */
			public static final Creator<VideosBean> CREATOR = new Creator<VideosBean>() {
				@Override
				public VideosBean createFromParcel(Parcel in) {
					return new VideosBean(in);
				}

				@Override
				public VideosBean[] newArray(int size) {
					return new VideosBean[size];
				}
			};

			public String getId() {
				return id;
			}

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
