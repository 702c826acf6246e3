/*
 * One node of a contact tree, holding display and profile fields plus tree links. Parent and
 * children are filled from outside. The node works out its level, root and leaf state from those
 * links and reports whether its parent is expanded. Collapsing a node collapses its whole subtree.
 */
package cn.ixsario.zhxy_student.ui.communication.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录树的一个节点：班级或学生
 */
public class Node {

	private int id;
	private int pId;
	private String name;// 显示的名字
	private String image;// 头像
	private String sex;// 性别 1男 2女
	private String signature;// 签名(列表第二行)
	private String nick;
	private String phone;
	private String age;
	private String depname;
	private String jobTitle;
	private String address;
	private String bcid;

	private int icon;// 展开/收起的图标，-1为没有
	private boolean isExpand = false;
	private boolean select = false;
	private Node parent;
	/**
	 * getChildren returns this list itself, so children are added through it; isLeaf checks its
	 * size.
	 */
	private List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name, String image, String sex, String signature, String nick, String phone,
			String age, String depname, String jobTitle, String address, String bcid) {
		this.id = id;
		this.pId = pId;
		this.name = name;
		this.image = image;
		this.sex = sex;
		this.signature = signature;
		this.nick = nick;
		this.phone = phone;
		this.age = age;
		this.depname = depname;
		this.jobTitle = jobTitle;
		this.address = address;
		this.bcid = bcid;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getNick() {
		return nick;
	}

	public String getPhone() {
		return phone;
	}

	public String getAge() {
		return age;
	}

	public String getDepname() {
		return depname;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getAddress() {
		return address;
	}

	public String getBcid() {
		return bcid;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	public boolean isParentExpand() {
		// A root has no parent and gets false here.
		return parent != null && parent.isExpand();
	}

	public int getLevel() {
		// Counts steps up to the root: a root is 0, its child 1 and a grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * 收起时子节点也都收起
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		// Expanding changes only this node, so children keep their own state. Collapsing recurses,
		// so reopening the node shows its children closed.
		if (!isExpand) {
			for (Node node : children) {
				node.setExpand(false);
			}
		}
	}
}
