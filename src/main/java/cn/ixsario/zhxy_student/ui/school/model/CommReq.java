/*
 * Carries the values for one comment request: an adid, a zhiyuNum, a sort value, a commid and the
 * comment text. All five are set together by the only constructor and can be changed later through
 * setters.
 */
package cn.ixsario.zhxy_student.ui.school.model;

public class CommReq {
    private int adid;
    private String zhiyuNum;
    private int sort;
    private int commid;
    private String commtxt;

    /**
     * With no no-argument constructor, every new CommReq must be given all five values at once;
     * the arguments are stored as passed, without checks.
     */
    public CommReq(int adid, String zhiyuNum, int sort, int commid, String commtxt) {
        this.adid = adid;
        this.zhiyuNum = zhiyuNum;
        this.sort = sort;
        this.commid = commid;
        this.commtxt = commtxt;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getZhiyuNum() {
        return zhiyuNum;
    }

    public void setZhiyuNum(String zhiyuNum) {
        this.zhiyuNum = zhiyuNum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCommid() {
        return commid;
    }

    public void setCommid(int commid) {
        this.commid = commid;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }
}
