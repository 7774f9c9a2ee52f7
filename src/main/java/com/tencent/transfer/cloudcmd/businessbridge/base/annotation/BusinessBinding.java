package com.tencent.transfer.cloudcmd.businessbridge.base.annotation;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 云指令消息绑定描述
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BusinessBinding {
	/**
	 * @return 处理该消息的回调类
	 */
	public Class<? extends BusinessCallback> handler();

	/**
	 * @return 绑定类型
	 */
	public String type() default "both_type";
}
