/*
 * Serializable bean for one comment entry, with fields kept as named. The strings are commid,
 * commtxt, name, opertime and imgurl, and the ints are commfavo, iscommfavo, pcommid, ccomms and
 * top. Each has a plain getter and setter with no checks.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.io.Serializable;

public class Comment implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances loadable across rebuilds while field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 5271009200531848419L;
	private String commid;
	private int commfavo;
	private String commtxt;
	private int iscommfavo;
	/**
	 * pcommid is an int while commid is a String, so matching one comment's commid against
	 * another's pcommid needs a conversion.
	 */
	private int pcommid;
	private String name;
	private int ccomms;
	private String opertime;
	private String imgurl;
	private int top;

	public String getCommid() {
		return commid;
	}

	public void setCommid(String commid) {
		this.commid = commid;
	}

	public int getCommfavo() {
		return commfavo;
	}

	public void setCommfavo(int commfavo) {
		this.commfavo = commfavo;
	}

	public String getCommtxt() {
		return commtxt;
	}

	public void setCommtxt(String commtxt) {
		this.commtxt = commtxt;
	}

	public int getIscommfavo() {
		return iscommfavo;
	}

	public void setIscommfavo(int iscommfavo) {
		this.iscommfavo = iscommfavo;
	}

	public int getPcommid() {
		return pcommid;
	}

	public void setPcommid(int pcommid) {
		this.pcommid = pcommid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCcomms() {
		return ccomms;
	}

	public void setCcomms(int ccomms) {
		this.ccomms = ccomms;
	}

	public String getOpertime() {
		return opertime;
	}

	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

}
