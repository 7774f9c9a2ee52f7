package com.tencent.transfer.services.dataprovider.access;

/**
 * What moves between a data provider and the transfer: the data (a PageResult of records, or one
 * DataChunk of a file) and the state of the packet.
 */
public class DataPacket {

    public enum PacketStatus {
        READY, SUCCESS, MEDIA_DATA, OPRET_DATA
    }

    private Object data;

    private PacketStatus status = PacketStatus.READY;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public PacketStatus getStatus() {
        return status;
    }

    public void setStatus(PacketStatus status) {
        this.status = status;
    }
}
