/*
 * Serializable envelope for a click result. It holds msgCode, msgString and serverTime, plus a
 * body whose only field is a ClickRes object.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.io.Serializable;

public class ClickResJson implements Serializable {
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
     * Body is an inner, non-static class, so each instance belongs to an enclosing ClickResJson.
     * getBody returns null until setBody is called.
     */
    public class Body{
        private ClickRes clickRes;

        public ClickRes getClickRes() {
            return clickRes;
        }

        public void setClickRes(ClickRes clickRes) {
            this.clickRes = clickRes;
        }
    }
}
