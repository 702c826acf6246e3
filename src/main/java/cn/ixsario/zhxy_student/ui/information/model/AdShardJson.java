/*
 * Holds a response body whose adshare part carries covering and title strings.
 */
package cn.ixsario.zhxy_student.ui.information.model;

public class AdShardJson {

	public Body body;

	public class Body {
		public Shard adshare;

		public class Shard {
			public String covering;
			public String title;
		}
	}

}
