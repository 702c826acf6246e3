/*
 * Serializable record of one comment: its id, text, author name, time, image path, like count and
 * flag, reply count, parent id and top flag. Each field has a plain getter and setter. Nothing
 * here validates comments or links them, so building reply threads from pcommid is left to
 * callers.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.io.Serializable;

public class Comment implements Serializable {
    /**
     * 评论id
     */
    private String commid;
    /**
     * 该评论获得的点赞数
     */
    private int commfavo;
    /**
     * 评论内容
     */
    private String commtxt;
    /**
     * 当前登录用户是否点赞该评论
     */
    private int iscommfavo;
    /**
     * 回复评论的上级评论id
     */
    private int pcommid;
    /**
     * 评论人姓名
     */
    private String name;
    /**
     * 该评论的回复数
     */
    private int ccomms;
    /**
     * 评论时间
     */
    private String opertime;
    /**
     * 文件上传到服务器后返回的文件全路径
     */
    private String imgurl;
    /**
     * 表示是否置顶
     */
    private int top;

    /**
     * The fixed serialVersionUID keeps serialized Comment objects compatible across class changes;
     * changing it breaks reading older ones.
     */
    private static final long serialVersionUID = 5271009200531848419L;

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
