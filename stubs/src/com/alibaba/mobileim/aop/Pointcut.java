// Stand-in for the Alibaba IM (OpenIM / Baichuan) SDK, not served by any registry: a plain local chat client.
package com.alibaba.mobileim.aop;

/** What an advice class is built with: the point it customises. */
public class Pointcut {
}
