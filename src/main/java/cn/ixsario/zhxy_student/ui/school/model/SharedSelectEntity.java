/*
 * Ties one selected share contact's image and bcId to the CircleImageView that shows it. This lets
 * the selection and its on-screen view be handled as one object.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import cn.ixsario.zhxy_student.view.CircleImageView;

/**
 * 分享时选中的一个联系人：头像、聊天账号和顶部显示的头像控件
 */
public class SharedSelectEntity {

	private String image;
	private String bcId;
	private CircleImageView iv;

	public SharedSelectEntity(String image, String bcId, CircleImageView iv) {
		this.image = image;
		this.bcId = bcId;
		this.iv = iv;
	}

	public String getBcId() {
		return bcId;
	}

	public CircleImageView getIv() {
		return iv;
	}
}
