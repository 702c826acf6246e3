/*
 * Serializable holder for one item's interaction state: like and collect flags, like and comment
 * counts, the rpk fields and two URLs. Each field has a getter and a setter that store values
 * unchanged.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.io.Serializable;

public class ClickRes implements Serializable {
    /**
     * 是否点赞
     */
    private int isfavo;
    /**
     * 是否收藏
     */
    private int iscoll;

    /**
     * rpktype is a string while rpknum and rpkresnum are ints; none of the three is checked or
     * tied to the others here.
     */
    private String rpktype;
    /**
     * 点赞次数
     */
    private int favonum;
    /**
     * 评论数
     */
    private int commnum;

    private int rpknum;

    private  int rpkresnum;

    /**
     * A fixed serialVersionUID keeps previously serialized ClickRes objects readable after the
     * class changes; altering the value makes them fail to deserialize.
     */
    private static final long serialVersionUID = 5015553539252648164L;
    private String url;
    /**
     * s_url is stored separately from url, and nothing here derives one from the other.
     */
    private String s_url;

    public String getS_url() {
        return s_url;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsfavo() {
        return isfavo;
    }

    public void setIsfavo(int isfavo) {
        this.isfavo = isfavo;
    }

    public int getIscoll() {
        return iscoll;
    }

    public void setIscoll(int iscoll) {

        this.iscoll = iscoll;
    }


    public String getRpktype() {
        return rpktype;
    }

    public void setRpktype(String rpktype) {
        this.rpktype = rpktype;
    }

    public int getFavonum() {
        return favonum;
    }

    public void setFavonum(int favonum) {
        this.favonum = favonum;
    }

    public int getCommnum() {
        return commnum;
    }

    public void setCommnum(int commnum) {
        this.commnum = commnum;
    }

    public int getRpknum() {
        return rpknum;
    }

    public void setRpknum(int rpknum) {
        this.rpknum = rpknum;
    }

    public int getRpkresnum() {
        return rpkresnum;
    }

    public void setRpkresnum(int rpkresnum) {
        this.rpkresnum = rpkresnum;
    }

}
