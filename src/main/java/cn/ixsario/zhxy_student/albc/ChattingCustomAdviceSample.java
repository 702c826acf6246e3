package cn.ixsario.zhxy_student.albc;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

/**
 * 聊天界面的定制 (MyApplication 绑定到聊天SDK)
 */
public class ChattingCustomAdviceSample extends IMChattingPageUI {

	public ChattingCustomAdviceSample(Pointcut pointcut) {
		super(pointcut);
	}
}
