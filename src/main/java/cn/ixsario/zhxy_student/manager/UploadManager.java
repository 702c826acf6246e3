/*
 * Declares an empty class with no fields or methods.
 */
package cn.ixsario.zhxy_student.manager;

public class UploadManager {
}
