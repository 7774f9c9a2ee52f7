package com.tencent.transfer.services.model;

import java.util.ArrayList;
import java.util.List;

import protocol.DataSummary;

/**
 * A decoded non-data frame (ack, init, reconnect, get-stuff). Each unpacker fills only the fields
 * of its command; the rest stay null or zero.
 */
public final class AckPayload {
    /** The internal command code of the frame. */
    public int command;
    /** The receive handler's stream-end code (101 or 102). */
    public int type;
    public int mode;
    /** The data types of the sync, as a DataTypeMask. */
    public int syncType;
    public int platformType;
    public String sessionKey;
    public ItemInfo item;
    /** Data types the peer refused: x is the type, y the refuse code. */
    public List<IntPair> refused;
    public ArrayList<DataSummary> dataSummaries;
    public int reconnectFlag;
    /** The sequence number the peer resumes from after a reconnect. */
    public int reconnectSeqNo;
    /** The sequence number of the stuff info asked for by get-stuff. */
    public int stuff;
}
