/*
 * Holds one ebook record: its row id, website id, name, path, icon URL, author and code, plus
 * reading progress as a read time, last page and page site. It is Serializable, and every field is
 * a String, Integer or Long, so a whole instance can be written to an object stream or a Bundle.
 * Getters and setters only store and return values; nothing is checked or derived.
 */
package cn.ixsario.zhxy_student.ui.school.ebook.bean;

import java.io.Serializable;

public class EbookIndexed implements Serializable{
	//网站的ID
	private String eI_WebID;
	
	/**
	 * A boxed Integer that stays null until it is set, so unboxing it into an int before then
	 * throws NullPointerException.
	 */
	private Integer _ID;
	private String eI_Name;
	private String eI_Path;
	private String eI_IconUrl;
	private String eI_Author;
	private String eI_Code;
	
	
	/**
	 * Read time and the page fields are boxed and may be null, so check them before doing
	 * arithmetic or unboxing them.
	 */
	private Long eI_ReadTime;
	private Integer eI_LastPage;
	private Integer eI_PageSite;
	
	
	public Integer get_ID() {
		return _ID;
	}
	public void set_ID(Integer _ID) {
		this._ID = _ID;
	}
	public String geteI_WebID() {
		return eI_WebID;
	}
	public void seteI_WebID(String eI_WebID) {
		this.eI_WebID = eI_WebID;
	}
	public String geteI_Name() {
		return eI_Name;
	}
	public void seteI_Name(String eI_Name) {
		this.eI_Name = eI_Name;
	}
	public String geteI_Path() {
		return eI_Path;
	}
	public void seteI_Path(String eI_Path) {
		this.eI_Path = eI_Path;
	}
	public String geteI_IconUrl() {
		return eI_IconUrl;
	}
	public void seteI_IconUrl(String eI_IconUrl) {
		this.eI_IconUrl = eI_IconUrl;
	}
	public String geteI_Author() {
		return eI_Author;
	}
	public void seteI_Author(String eI_Author) {
		this.eI_Author = eI_Author;
	}
	public Long geteI_ReadTime() {
		return eI_ReadTime;
	}
	public void seteI_ReadTime(Long eI_ReadTime) {
		this.eI_ReadTime = eI_ReadTime;
	}
	public Integer geteI_LastPage() {
		return eI_LastPage;
	}
	public void seteI_LastPage(Integer eI_LastPage) {
		this.eI_LastPage = eI_LastPage;
	}
	public Integer geteI_PageSite() {
		return eI_PageSite;
	}
	public void seteI_PageSite(Integer eI_PageSite) {
		this.eI_PageSite = eI_PageSite;
	}
	public String geteI_Code() {
		return eI_Code;
	}
	public void seteI_Code(String eI_Code) {
		this.eI_Code = eI_Code;
	}
	
	
	
	
}
