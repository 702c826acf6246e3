package cn.ixsario.zhxy_student.ui.school.model;

/**
 * 待审批条目(YiShenPiFragment中的字段类型)
 */
public class DaishenpiBean {
}
