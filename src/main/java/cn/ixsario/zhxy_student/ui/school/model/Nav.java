/*
 * Serializable navigation entry pairing a ccode with a cvalue, plus an icid and a click flag.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.io.Serializable;

public class Nav implements Serializable {
    private int icid;
    private String ccode;
    private String cvalue;
    private boolean isClick;
    /**
     * The fixed serialVersionUID keeps serialized Nav objects readable across class changes.
     */
    private  static  final  long  serialVersionUID=-3120480842935854117L;
    /**
     * Only ccode and cvalue are set here; icid starts at 0 and isClick at false until their
     * setters are called.
     */
    public Nav(String ccode , String cvalue ) {
        this.ccode=ccode;
        this.cvalue=cvalue;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCvalue() {
        return cvalue;
    }

    public void setCvalue(String cvalue) {
        this.cvalue = cvalue;
    }

    public int getIcid() {
        return icid;
    }

    public void setIcid(int icid) {
        this.icid = icid;
    }
}
