/*
 * Holds a result code, a message and a nested praise flag.
 */
package cn.ixsario.zhxy_student.ui.find.model;

public class IsPraiseJson {
    public int result;
    public String msg;
    public Data data;

    public class Data {
        /**
         * Data is an inner (non-static) class, so creating one in code needs an IsPraiseJson
         * instance.
         */
        public int isPraise;
    }
}
