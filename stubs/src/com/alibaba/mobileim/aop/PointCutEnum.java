// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT, CHATTING_FRAGMENT_UI_POINTCUT, CHATTING_FRAGMENT_OPERATION_POINTCUT
}
