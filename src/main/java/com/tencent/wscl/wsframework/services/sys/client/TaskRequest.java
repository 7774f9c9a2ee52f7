package com.tencent.wscl.wsframework.services.sys.client;

/**
 * 通道信息.<br>
 */
public final class TaskRequest {
	/**
	 * 通道类型
	 */
	private int type = 0;

	/**
	 * 超时时间
	 */
	private int timeout = 5;

	private String name = "";

	private int id = -1;

	/**
	 * 指定通道工作时的优先级。
	 * 默认为15。
	 */
	private int priority = 15;

	/* 二进制数据 */
	private byte[] data = null;

	/**
	 * Private, so create is the only way to get an instance.
	 */
	private TaskRequest() {

		this.type = 0;
		this.timeout = 5;
		this.name = "";
		this.id = -1;
		this.priority = 15;

	}

	/**
	 * 创建类型为2、超时为10的请求
	 * @param name
	 * @param id
	 * @return 新建的请求
	 */
	public static TaskRequest create(String name, int id) {
		TaskRequest request = new TaskRequest();
		request.type = 2;
		// Timeout 10 becomes priority 10 in DefaultTaskRouter, which routes the task to
		// TaskManager. The priority field (15) is not read there.
		request.timeout = 10;
		request.data = null;
		// name is stored as given and may be null.
		request.name = name;
		request.id = id;
		request.priority = 15;
		return request;
	}

	/**
	 * @return type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return timeout
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the id
	 */
	public final int getId() {
		return id;
	}

	/**
	 * @return the priority
	 */
	public final int getPriority() {
		return priority;
	}

}
