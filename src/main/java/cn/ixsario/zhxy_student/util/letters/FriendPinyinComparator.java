/*
 * Orders FriendJson entries by rName using String.compareTo, except that an rName of exactly "#"
 * goes after every other value. "#" versus "A" gives 1 rather than a negative number, and two "#"
 * entries compare equal.
 */
package cn.ixsario.zhxy_student.util.letters;

import cn.ixsario.zhxy_student.bean.FriendJson;

import java.util.Comparator;

public class FriendPinyinComparator implements Comparator<FriendJson> {

    // 按照字母a-z排序，"#"排在最后
    @Override
    public int compare(FriendJson o1, FriendJson o2) {
        if (o1.getrName().equals("#")) {
            return o2.getrName().equals("#") ? 0 : 1;
        } else if (o2.getrName().equals("#")) {
            return -1;
        } else {
            return o1.getrName().compareTo(o2.getrName());
        }
    }
}
