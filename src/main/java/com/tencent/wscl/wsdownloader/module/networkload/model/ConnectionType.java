package com.tencent.wscl.wsdownloader.module.networkload.model;

/**
 * 代表连接类型的枚举量。
 */
public enum ConnectionType {

	/**
	 * 无连接。
	 */
	CT_NONE,

	/**
	 * WIFI 连接。
	 */
	CT_WIFI,

	/**
	 * GPRS WAP 连接。
	 */
	CT_GPRS_WAP,

	/**
	 * GPRS 网络连接。
	 */
	CT_GPRS_NET
}
