/*
 * Wraps a message code, message text, a server time stored as a long, and a Body that holds two
 * separate Comment lists, acmmons and adcomms.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

public class DiscussCommentJson {
    private Body body;
    private int msgCode;
    private String msgString;
    private long serverTime;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Body is a non-static inner class, so creating it directly in code needs an enclosing
     * DiscussCommentJson instance. Both lists are null until set and are returned as stored.
     */
    public class Body{
        private List<Comment> acmmons;
        private List<Comment> adcomms;

        public List<Comment> getAcmmons() {
            return acmmons;
        }

        public void setAcmmons(List<Comment> acmmons) {
            this.acmmons = acmmons;
        }

        public List<Comment> getAdcomms() {
            return adcomms;
        }

        public void setAdcomms(List<Comment> adcomms) {
            this.adcomms = adcomms;
        }
    }
}
