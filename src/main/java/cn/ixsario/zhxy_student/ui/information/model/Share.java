package cn.ixsario.zhxy_student.ui.information.model;

/**
 * 广告分享(AdShareJson的adshare)
 */
public class Share {
}
