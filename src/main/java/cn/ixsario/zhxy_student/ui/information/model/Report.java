/*
 * One report reason in a selectable list. The name is fixed at construction, and isselected starts
 * false until setIsselected changes it.
 */
package cn.ixsario.zhxy_student.ui.information.model;

/**
 * 举报类型
 */
public class Report {

	private String name;
	private boolean isselected;

	public Report(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isselected() {
		return isselected;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}
}
