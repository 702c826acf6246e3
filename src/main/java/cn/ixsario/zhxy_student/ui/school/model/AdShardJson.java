/*
 * Nested holder of a share entry's covering and title, reached as body.adshare.
 */
package cn.ixsario.zhxy_student.ui.school.model;

public class AdShardJson {
    public class Body{
        public class Shard{
            public String covering;
            public String title;
        }
        public Shard adshare;
    }
    public Body body;
}
