/*
 * Response model for the photo-album request: a result code, a message and a list of picture URLs
 * under data.
 */
package cn.ixsario.zhxy_student.jsonbean;

import java.util.List;

/**
 * 我的相册 getMyPhotoAlbum.html
 */
public class Myalbuminfo {

	public int result;
	public String msg;
	public Data data;

	public class Data {
		private List<Pics> pics;

		public List<Pics> getPics() {
			return pics;
		}

		public class Pics {
			public String url;
		}
	}

}
