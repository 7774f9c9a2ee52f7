/*
 * Declares a packet queue contract: send and resend by sequence number, drop confirmed packs, poll
 * received packs with or without blocking, report counts and state, and clear everything.
 */
package com.tencent.transfer.services.connection;

public interface PackQueue {
	int resendFrom(int seqNo);

	CommandPacket pollRecvPack();

	void setActive(boolean active);

	boolean isClosed();

    boolean sendPack(CommandPacket pack);

    int removeConfirmedPacks(int packSeqNo);

    CommandPacket blockingPollRecvPack();

    boolean isReceiving();

    int getPendingCount();

    int getWaitingCount();

	/**
	 * clear all command packets in List.
	 */
	public abstract void clearAll();
}
