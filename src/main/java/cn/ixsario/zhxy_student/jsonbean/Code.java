/*
 * Has the same three public fields as BaseJson: integer result, message string and string data.
 */
package cn.ixsario.zhxy_student.jsonbean;

public class Code {

    public int result;
    public String msg;
    public String data;

}
