/*
 * Mutable holder for one row of software_use_info, filled by UsageRecorder or from a cursor, then
 * merged and read by UsageUploader. Fields start at zero or the empty string, but setters accept
 * null, which queryRecords can pass for null text columns.
 */
package com.tencent.transfer.usage;

final class UsageRecord {
	private int extraInt = 0;
	private String extraChar = "";

	private int recordId = 0;
	private int featureId = 0;
	/**
	 * Stored in the lc column; UsageRecorder puts the session id from StatReporter here.
	 */
	private String locale = "";
	private int netType = 0;
	/**
	 * Stored in the succ column; UsageRecorder always writes 1.
	 */
	private int success = 0;
	private int failReason = 0;
	/**
	 * Stored in the time column; UsageUploader adds merged records' counts into it.
	 */
	private int count = 0;
	/**
	 * Milliseconds since the epoch; UsageUploader divides it by a day to group records and by 1000
	 * for the request.
	 */
	private long timestamp = 0L;
	private long processId = 0L;
	private String paramValues = "";

	public UsageRecord() {

	}

	@Override
	public String toString() {
		// Only feature id and param values, e.g. feature 12 with params a|b gives 12|a|b.
		return featureId + "|" + paramValues;
	}

	public void setFeatureId(int featureId) {
		this.featureId = featureId;
	}

	public int getFeatureId() {
		return this.featureId;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLocale() {
		return this.locale;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public int getNetType() {
		return this.netType;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public int getSuccess() {
		return this.success;
	}

	public void setFailReason(int failReason) {
		this.failReason = failReason;
	}

	public int getFailReason() {
		return this.failReason;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return this.count;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getRecordId() {
		return this.recordId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public long getProcessId() {
		return this.processId;
	}

	public void setParamValues(String paramValues) {
		this.paramValues = paramValues;
	}

	public String getParamValues() {
		return this.paramValues;
	}

	public int getExtraInt() {
		return extraInt;
	}

	public String getExtraChar() {
		return extraChar;
	}

	public void setExtraInt(int extraInt) {
		this.extraInt = extraInt;
	}

	public void setExtraChar(String extraChar) {
		this.extraChar = extraChar;
	}
}
