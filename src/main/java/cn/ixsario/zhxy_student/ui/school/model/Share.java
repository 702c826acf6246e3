package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 广告分享(AdShareJson的adshare)
 */
public class Share {
}
