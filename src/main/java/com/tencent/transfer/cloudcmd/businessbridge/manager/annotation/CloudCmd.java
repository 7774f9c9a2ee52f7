package com.tencent.transfer.cloudcmd.businessbridge.manager.annotation;

import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 云端指令协议obv注解
 * 
 * 
 */
@Documented
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudCmd {
    /*需要使用的Obsv*/
    Class<? extends CloudCmdObserver> obsv();

    /*协议类型*/
    String type() default "both_type";


}
