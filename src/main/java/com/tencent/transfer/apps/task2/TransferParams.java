package com.tencent.transfer.apps.task2;

/**
 * Transfer params
 */
public final class TransferParams {
	/**
	 * Plain value holder; TransferControllerImpl copies it field by field in setParams.
	 */
	private String sessionId;
	private String sourceDevice;
	private String sourceVersion;
	private long totalSize;
	private String targetDevice;
	private String targetVersion;
	private String extra;
	private short port;
	private int count;
	private int mode;
	private String title;
	private boolean finished;

	/**
	 * Constructor
	 */
	public TransferParams() {
		// Strings start empty and numbers at zero, so getters return null only if a setter was
		// given null.
		this.sessionId = "";
		this.sourceDevice = "";
		this.sourceVersion = "";
		this.totalSize = 0L;
		this.targetDevice = "";
		this.targetVersion = "";
		this.extra = "";
		this.port = 0;
		this.count = 0;
		this.mode = 0;
		this.title = "";
		this.finished = false;
	}

	/**
	 * Whether transfer is finished
	 * @return true if finished
	 */
	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * Indicate transfer is finished
	 * @param finished true if set finished
	 */
	public void setFinished(boolean finished) {
		// Plain flag; nothing in this class acts on it.
		this.finished = finished;
	}

	/**
	 * Set source and target devices and versions
	 * @param sourceDevice source device
	 * @param sourceVersion source version
	 * @param targetDevice target device
	 * @param targetVersion target version
	 */
	public void setDevices(String sourceDevice, String sourceVersion, String targetDevice, String targetVersion) {
		// Values are stored as given, without checks.
		this.sourceDevice = sourceDevice;
		this.sourceVersion = sourceVersion;
		this.targetDevice = targetDevice;
		this.targetVersion = targetVersion;
	}

	/**
	 * Set connection with address, port and mode of connection
	 * @param address address
	 * @param port port
	 * @param mode mode of connection
	 */
	public void setConnection(String address, short port, int mode) {
		// The address is kept in the field named extra, so getExtra returns it.
		this.extra = address;
		// port is a Java short, so values above 32767 arrive negative; use getPort() & 0xFFFF
		// where an unsigned port is needed.
		this.port = port;
		this.mode = mode;
	}

	/**
	 * Set transfer session
	 * @param sessionId session id
	 * @param totalSize total size of transfering data
	 * @param count number of data items
	 * @param title title of this transfer session
	 */
	public void setSession(String sessionId, long totalSize, int count, String title) {
		// totalSize and count describe the whole session, not a single item.
		this.sessionId = sessionId;
		this.totalSize = totalSize;
		this.count = count;
		this.title = title;
	}

	/**
	 * Get the session id
	 * @return session id
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Get the source device
	 * @return source device
	 */
	public String getSourceDevice() {
		return sourceDevice;
	}

	/**
	 * Get the source device's version
	 * @return source device's version
	 */
	public String getSourceVersion() {
		return sourceVersion;
	}

	/**
	 * Get total size
	 * @return total size
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Get target device
	 * @return target device
	 */
	public String getTargetDevice() {
		return targetDevice;
	}

	/**
	 * Get target device's version
	 * @return target device's version
	 */
	public String getTargetVersion() {
		return targetVersion;
	}

	/**
	 * Get the address in this transfer session
	 * @return address
	 */
	public String getExtra() {
		return extra;
	}

	/**
	 * Get the port in this transfer session
	 * @return port
	 */
	public short getPort() {
		return port;
	}

	/**
	 * Get the number of all data items in this transfer session
	 * @return number of data items
	 */
	public int getCount() {
		return count;
	} 

	/**
	 * Get the connection mode of this transfer session
	 * @return connection mode
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Get the title of this transfer session
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
}
