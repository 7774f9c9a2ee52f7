/*
 * Lazily creates one DefaultTaskRouter using double-checked locking; because the field is
 * volatile, threads that skip the lock see a fully built router.
 */
package com.tencent.wscl.wsframework.services.sys.client;

/**
 * 通道管理者.<br>
 * 单例
 */
public class TaskRouterHolder {

	//defining the Singleton
	private static volatile TaskRouter instance;

	/**
	 * 获取单例对象
	 * @return TaskRouter
	 */
	public static TaskRouter getInstance() {
		if (null == instance) {
			synchronized (TaskRouterHolder.class) {
				if (null == instance) {
					instance = new DefaultTaskRouter();
				}
			}
		}
		return instance;
	}	
}
