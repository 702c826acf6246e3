/*
 * Holds a result code, a message and a list of classes, each with ids, names and a size; classes
 * stays null until assigned.
 */
package cn.ixsario.zhxy_student.ui.school.model;

import java.util.List;

public class ClassListJson {
    public class Data{
        public class Classes{
            public String code;
            public String id;
            public String classname;
            public String gradeName;
            public String campusName;
            public int classSize;
        }
        public List<Classes> classes;
    }
    public Data data;
    public String msg;
    public int result;
}
