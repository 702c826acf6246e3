/*
 * Serializable wrapper with a message code, message text, a long server time and a Cloume body
 * that holds the list of Nav entries.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.io.Serializable;
import java.util.List;

public class NavJson implements Serializable {

    private int msgCode;
    private String msgString;
    private long serverTime;

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public Cloume getBody() {
        return body;
    }

    public void setBody(Cloume body) {
        this.body = body;
    }

    /**
     * This field is declared after its accessors, but field order has no effect on how the getters
     * and setters behave.
     */
    private Cloume body;

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Cloume is a non-static inner class, so direct construction needs a NavJson instance; nav is
     * null until set.
     */
    public class Cloume {

        private List<Nav> nav;

        public List<Nav> getNav() {
            return nav;
        }

        public void setNav(List<Nav> nav) {
            this.nav = nav;
        }
    }
}
