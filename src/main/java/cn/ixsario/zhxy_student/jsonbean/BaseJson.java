/*
 * Holds an integer result, a message string and data kept as a plain string.
 */
package cn.ixsario.zhxy_student.jsonbean;

public class BaseJson {

    public int result;
    public String msg;
    public String data;

}
