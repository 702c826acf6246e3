/*
 * Holds a message code, message text, server time and a body that nests one SubEntity. That
 * SubEntity holds five strings and a list of SubSolsEntity items, each pairing an answer with a
 * mark. Data is reached only downward through getBody, getSub and getSubSols. Any level may be
 * null when unset, so callers reading deeply must check each step.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

public class ReadPacketsEntity {

    private BodyEntity body;
    private int msgCode;
    private String msgString;
    private long serverTime;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public BodyEntity getBody() {
        return body;
    }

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
     * All three nested classes are static, so each can be created on its own without an enclosing
     * ReadPacketsEntity.
     */
    public static class BodyEntity {

        /**
         * BodyEntity.sub is a SubEntity object, while SubEntity.sub is a String; the shared name
         * refers to different things at each level.
         */
        private SubEntity sub;

        public void setSub(SubEntity sub) {
            this.sub = sub;
        }

        public SubEntity getSub() {
            return sub;
        }

        public static class SubEntity {

            /**
             * SubEntity.answer and each SubSolsEntity.answer are separate strings, and nothing
             * here compares them or keeps them consistent.
             */
            private String answer;
            private String sub;
            private String subid;
            private String subprot;
            private String subtype;

            /**
             * The list is stored and returned by reference, so changes a caller makes to it are
             * seen through getSubSols.
             */
            private List<SubSolsEntity> subSols;

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setSub(String sub) {
                this.sub = sub;
            }

            public void setSubid(String subid) {
                this.subid = subid;
            }

            public void setSubprot(String subprot) {
                this.subprot = subprot;
            }

            public void setSubtype(String subtype) {
                this.subtype = subtype;
            }

            public void setSubSols(List<SubSolsEntity> subSols) {
                this.subSols = subSols;
            }

            public String getAnswer() {
                return answer;
            }

            public String getSub() {
                return sub;
            }

            public String getSubid() {
                return subid;
            }

            public String getSubprot() {
                return subprot;
            }

            public String getSubtype() {
                return subtype;
            }

            public List<SubSolsEntity> getSubSols() {
                return subSols;
            }

            public static class SubSolsEntity {
                private String answer;
                private String mark;

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setMark(String mark) {
                    this.mark = mark;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getMark() {
                    return mark;
                }
            }
        }
    }
}
