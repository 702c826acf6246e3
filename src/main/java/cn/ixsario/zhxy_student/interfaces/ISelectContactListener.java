package cn.ixsario.zhxy_student.interfaces;

import java.util.List;

/**
 * The implementer receives the chosen contact ids, plus the sender and param it passed in.
 */
public interface ISelectContactListener {
    /**
     * 当选择完成时，进行回调
     * sender 发送者
     * param 透传参数
     * contactsIds 参数
     */
    void onSelectCompleted(Object sender, int param, List<String> contactsIds);
}
