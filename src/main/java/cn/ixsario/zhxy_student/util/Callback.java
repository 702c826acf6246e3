/*
 * Three hooks: onBefore, a boolean-returning onRun, and onAfter receiving a boolean.
 */
package cn.ixsario.zhxy_student.util;

public interface Callback {
    void onBefore();
    boolean onRun();
    void onAfter(boolean result);
}
