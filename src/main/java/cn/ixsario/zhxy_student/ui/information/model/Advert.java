/*
 * Serializable bean for one advert entry, with fields kept as named. It holds the int ids adid and
 * auid, the strings auname, title, covertype, coverimg through coverimg3 and issuetime, and the
 * int counts readnum, collnum, commnum, sharenum and favonum. Each field has a plain getter and
 * setter with no checks, so null strings and any int value pass through unchanged.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.io.Serializable;

public class Advert implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still load after a rebuild, as long as
	 * field changes stay compatible.
	 */
	private static final long serialVersionUID = 1428339821329725916L;
	private int adid;
	private int auid;
	private String auname;
	private String title;
	private String covertype;
	private String coverimg;
	private String coverimg1;
	private String coverimg2;
	private String coverimg3;
	private int readnum;
	private int collnum;
	private int commnum;
	private int sharenum;
	private int favonum;
	/**
	 * issuetime is stored as the raw string; nothing here parses or checks its format.
	 */
	private String issuetime;
	

	public int getAdid() {
		return adid;
	}

	public void setAdid(int adid) {
		this.adid = adid;
	}

	public int getAuid() {
		return auid;
	}

	public void setAuid(int auid) {
		this.auid = auid;
	}

	public String getAuname() {
		return auname;
	}

	public void setAuname(String auname) {
		this.auname = auname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCovertype() {
		return covertype;
	}

	public void setCovertype(String covertype) {
		this.covertype = covertype;
	}

	
	/**
	 * coverimg and coverimg1 to coverimg3 are independent fields, so setting one leaves the others
	 * as they were.
	 */
	public String getCoverimg(){
		return coverimg;
	}
	public void setCoverimg(String coverimg){
		this.coverimg=coverimg;
	}
	public String getCoverimg1(){
		return coverimg1;
	}
	public void setCoverimg1(String coverimg1){
		this.coverimg1=coverimg1;
	}
	public String getCoverimg2(){
		return coverimg2;
	}
	public void setCoverimg2(String coverimg2){
		this.coverimg2=coverimg2;
	}
	public String getCoverimg3(){
		return coverimg3;
	}
	public void setCoverimg3(String coverimg3){
		this.coverimg3=coverimg3;
	}

	public int getReadnum() {
		return readnum;
	}

	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}

	public int getCollnum() {
		return collnum;
	}

	public void setCollnum(int collnum) {
		this.collnum = collnum;
	}

	public int getCommnum() {
		return commnum;
	}

	public void setCommnum(int commnum) {
		this.commnum = commnum;
	}

	public int getSharenum() {
		return sharenum;
	}

	public void setSharenum(int sharenum) {
		this.sharenum = sharenum;
	}

	public int getFavonum() {
		return favonum;
	}

	public void setFavonum(int favonum) {
		this.favonum = favonum;
	}

	public String getIssuetime() {
		return issuetime;
	}

	public void setIssuetime(String issuetime) {
		this.issuetime = issuetime;
	}

}
