/*
 * Uses the same ordering for PhoneEntity. rName is compared with String.compareTo, but a "#" rName
 * is forced after every other rName and is equal to another "#", so uppercase names still sort
 * before lowercase ones.
 */
package cn.ixsario.zhxy_student.util.letters;

import cn.ixsario.zhxy_student.bean.PhoneEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PhoneEntity> {
    @Override
    public int compare(PhoneEntity o1, PhoneEntity o2) {
        if (o1.getrName().equals("#")) {
            return o2.getrName().equals("#") ? 0 : 1;
        } else if (o2.getrName().equals("#")) {
            return -1;
        } else {
            return o1.getrName().compareTo(o2.getrName());
        }
    }
}
