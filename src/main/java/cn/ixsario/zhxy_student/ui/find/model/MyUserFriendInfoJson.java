/*
 * Holds a result code, a message and the name, head and cover strings.
 */
package cn.ixsario.zhxy_student.ui.find.model;

public class MyUserFriendInfoJson {

    public int result;
    public String msg;
    public Data data;


    public class Data {

        public String name;
        public String head;
        public String cover;

    }
}
