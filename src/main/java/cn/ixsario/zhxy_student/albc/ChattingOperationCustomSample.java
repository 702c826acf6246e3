package cn.ixsario.zhxy_student.albc;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;

/**
 * 聊天界面操作的定制 (MyApplication 绑定到聊天SDK)
 */
public class ChattingOperationCustomSample extends IMChattingPageOperateion {

	public ChattingOperationCustomSample(Pointcut pointcut) {
		super(pointcut);
	}
}
