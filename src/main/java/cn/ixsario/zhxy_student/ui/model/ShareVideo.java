/*
 * Holds the id, title and image of a video or e-book card. ChattingOperationCustomSample's
 * listener copies these three values into the JSON it sends to each contact.
 */
package cn.ixsario.zhxy_student.ui.model;

/**
 * 分享到联系人的卡片(视频或电子书)：id、标题、图片
 */
public class ShareVideo {

	private String videoId;
	private String videoTitle;
	private String videoImage;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}
}
