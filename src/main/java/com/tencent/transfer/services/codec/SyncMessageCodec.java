/*
 * Translates between internal sync command ids and encoded SyncPacket messages for a transfer
 * session. buildRequest picks a JCE request struct by internal id (112 to 123) and fills a header
 * from HeaderFactory and the inherited info. It serializes the struct, passes it through
 * ByteCodec.encode and then TccTeaEncryptDecrypt.d, and stores the result as the payload.
 * parseResponse goes the other way: it switches on the header's wire command, and the matching
 * unpack helper runs TccTeaEncryptDecrypt.e and then ByteCodec.decode before reading the struct
 * from a JceInputStream into an AckPayload. The two switches mirror each other, so a reply
 * carrying the wire command built for an internal id is mapped back to that same id, which is also
 * written into MessageFrame.sequence.
 */
package com.tencent.transfer.services.codec;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.transfer.services.model.AckPayload;
import com.tencent.transfer.services.model.IntPair;
import com.tencent.transfer.services.model.ItemInfo;
import com.tencent.transfer.services.model.MessageFrame;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.sync.command.DataTypeMask;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.common.codec.ByteCodec;
import com.tencent.wscl.device.CrashReporter;

import protocol.AlbumModel;
import protocol.BluetoothEventListener;
import protocol.CsEmptyRequest;
import protocol.CsPlainRequest;
import protocol.CsReconnect;
import protocol.CsSyncInit;
import protocol.DataSummary;
import protocol.IntValue;
import protocol.RefuseItem;
import protocol.ScReconnectAck;
import protocol.SyncPacket;
import protocol.SyncRequest;
import protocol.TerminalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own; every outgoing field comes from the inherited info object, so info
 * must be set before buildRequest runs. A new command needs a case in both switches using the same
 * wire number, or replies to it come back as null.
 */
final class SyncMessageCodec extends BasePacketHandler{

    /**
     * Internal ids map to wire commands as 112 to 1, 113 to 3, 114 to 13, 115 to 2, 116 to 6, 118
     * to 1001, 120 to 1003, 121 to 1013, 122 to 1002 and 123 to 1006. An unknown cmd gives null,
     * and so does 112 when the d step yields null. req is read only by 115, 116, 122 and 123,
     * which unbox it as an Integer, so a null or non-Integer req there throws instead of
     * returning.
     */
    @Override
    public final SyncPacket buildRequest(int cmd, Object req, int protocol, int seq) {
        SyncPacket packet = null;
        switch(cmd){
            case 112: {
                packet = new SyncPacket();
                // Only this case and 113, 118 and 120 copy protocol and seq into the header; the
                // rest keep whatever HeaderFactory.buildHeader set. Every case sets sequence to
                // 2001.
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.extra = "";
                header.command = 1;
                header.protocol = protocol;
                header.id = seq;
                header.sequence = 2001;
                // unpackCsSyncInit reads these terminal fields back into an ItemInfo with the same
                // field names, so a change here must be matched there. displayName and mimeType
                // both carry info.getToken(), height carries the channel type and width the port.
                TerminalInfo terminalInfo = new TerminalInfo();
                terminalInfo.sourceId = info.getSessionId();
                terminalInfo.path = info.getFilePath();
                terminalInfo.md5 = info.getFileHash();
                terminalInfo.kind = info.getVersion();
                terminalInfo.displayName = info.getToken();
                terminalInfo.extension = info.getFileName();
                terminalInfo.mimeType = info.getToken();
                terminalInfo.height = PacketParser.getChannelType(info.getSendType());
                terminalInfo.width = info.getPort();
                terminalInfo.owner = info.getUserId();
                terminalInfo.platformType = 2;
                CsSyncInit csSyncInit = new CsSyncInit();
                csSyncInit.terminalInfo = terminalInfo;
                csSyncInit.syncType = info.getChunkCount();
                csSyncInit.sessionKey = info.getSessionId();
                // The list from info.getSummaries() is attached as returned; unpackCsSyncInit
                // hands the received list on unchanged as AckPayload.dataSummaries.
                csSyncInit.dataSummaries = info.getSummaries();
                for (DataSummary dataSummary : info.getSummaries()) {
                    new StringBuilder(" dataSummary  type \uff1a ").append(dataSummary.dataType).append("  tag  : ").append(dataSummary.tag);
                }
                new StringBuilder("send csSyncInit.sync_Type = ").append(csSyncInit.syncType);
                // The order is serialize, ByteCodec.encode, then d; the unpack helpers apply e and
                // then ByteCodec.decode, the reverse order.
                byte[] tosend = ByteCodec.encode(csSyncInit.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                // A null from d turns the whole request into a null packet rather than a packet
                // with no payload.
                if(tosend == null){
                    return null;
                }
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 113: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 3;
                header.protocol = protocol;
                header.id = seq;
                header.sequence = 2001;
                // CsPlainRequest goes out with default fields, so only the header command tells it
                // apart; parseResponse answers wire command 3 without reading the body at all.
                CsPlainRequest csPlainRequest = new CsPlainRequest();
                byte[] tosend = ByteCodec.encode(csPlainRequest.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 114: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 13;
                header.sequence = 2001;
                // The empty struct is still encoded as a payload, because parseResponse returns
                // null for any packet whose payload is null, even for commands 13 and 1013 whose
                // body it never reads.
                CsEmptyRequest ced = new CsEmptyRequest();
                byte[] tosend = ByteCodec.encode(ced.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 115: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 2;
                header.sequence = 2001;
                CsReconnect csReconnect = new CsReconnect();
                IntValue intValue = new IntValue();
                // Unboxing here throws NullPointerException when req is null, before any packet is
                // returned.
                intValue.value = (Integer) req;
                // Uses the same PacketParser channel mapping as terminalInfo.height in the
                // sync-init requests.
                csReconnect.channelType = PacketParser.getChannelType(info.getSendType());
                csReconnect.seqNo = intValue;
                byte[] tosend = ByteCodec.encode(csReconnect.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 116: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 6;
                header.sequence = 2001;
                IntValue intValue = new IntValue();
                // Wire command 6 carries only this one int, which unpackCsGetStuff reads back into
                // AckPayload.stuff.
                intValue.value = (Integer) req;
                byte[] tosend = ByteCodec.encode(intValue.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 118:
                // Handled in a helper because this request carries the refused records as well as
                // the terminal info.
                return buildSyncRequest(protocol, seq);
            case 120: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 1003;
                header.protocol = protocol;
                header.id = seq;
                header.sequence = 2001;
                CsPlainRequest csPlainRequest = new CsPlainRequest();
                byte[] tosend = ByteCodec.encode(csPlainRequest.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 121: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 1013;
                header.sequence = 2001;
                CsEmptyRequest ced = new CsEmptyRequest();
                byte[] tosend = ByteCodec.encode(ced.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 122: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 1002;
                header.sequence = 2001;
                // BluetoothEventListener serves as the struct that holds seqNo for wire command
                // 1002, and unpackScReconnectSeqNo reads the same type back.
                BluetoothEventListener co = new BluetoothEventListener();
                IntValue intValue = new IntValue();
                intValue.value = (Integer) req;
                co.seqNo = intValue;
                byte[] tosend = ByteCodec.encode(co.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            case 123: {
                packet = new SyncPacket();
                AlbumModel header = HeaderFactory.buildHeader(info);
                header.command = 1006;
                header.sequence = 2001;
                IntValue intValue = new IntValue();
                // Same single-int body as case 116 but under wire command 1006, which
                // unpackScGetStuff decodes.
                intValue.value = (Integer) req;
                byte[] tosend = ByteCodec.encode(intValue.toByteArray());
                tosend = TccTeaEncryptDecrypt.d(tosend);
                packet.header = header;
                packet.payload = tosend;
                break;
            }
            default:
                break;
        }
        return packet;
    }

    /**
     * Builds wire command 1001, decoded on receipt by unpackScSync. Unlike case 112 it sends
     * version 1 and refused records instead of a session key and data summaries; the receiving
     * helper rebuilds summaries from syncType alone.
     */
    private SyncPacket buildSyncRequest(int protocol, int seq){
        SyncPacket packet = new SyncPacket();
        AlbumModel header = HeaderFactory.buildHeader(info);
        header.extra = "";
        header.command = 1001;
        header.protocol = protocol;
        header.id = seq;
        header.sequence = 2001;
        TerminalInfo terminalInfo = new TerminalInfo();
        terminalInfo.sourceId = info.getSessionId();
        terminalInfo.path = info.getFilePath();
        terminalInfo.md5 = info.getFileHash();
        terminalInfo.kind = info.getVersion();
        terminalInfo.displayName = info.getToken();
        terminalInfo.extension = info.getFileName();
        terminalInfo.mimeType = info.getToken();
        terminalInfo.height = PacketParser.getChannelType(info.getSendType());
        terminalInfo.width = info.getPort();
        terminalInfo.owner = info.getUserId();
        terminalInfo.platformType = 2;
        SyncRequest csSyncInit = new SyncRequest();
        csSyncInit.terminalInfo = terminalInfo;
        csSyncInit.version = 1;
        csSyncInit.syncType = info.getChunkCount();
        // When info has no records, refused is not assigned here. Each IntPair becomes one
        // RefuseItem with x as type and y as code; the pair (3, 7) is sent as type 3, code 7 and
        // unpackScSync turns it back into x 3, y 7.
        if( info.getRecords() != null ){
            ArrayList<RefuseItem> refuseItems = new ArrayList<RefuseItem>();
            for( IntPair pair : info.getRecords() ){
                RefuseItem ri = new RefuseItem();
                ri.type = pair.x;
                ri.code = pair.y;
                refuseItems.add(ri);
            }
            csSyncInit.refused = refuseItems;
        }
        byte[] tosend = ByteCodec.encode(csSyncInit.toByteArray());
        tosend = TccTeaEncryptDecrypt.d(tosend);
        if(tosend == null){
            return null;
        }
        packet.header = header;
        packet.payload = tosend;
        return packet;
    }

    /**
     * Decodes a wire 1003 body, keeping only the ScReconnectAck flag under command 120. Any
     * failure in e, decode or readFrom is caught and yields null, which parseResponse returns
     * unchanged.
     */
    private static AckPayload unpackScReconnect(byte[] encrypted){
        try{
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            ScReconnectAck scReconnectAck  = new ScReconnectAck();
            scReconnectAck.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.command = 120;
            ack.reconnectFlag = scReconnectAck.flag;
            return ack;
        } catch(Throwable t){
            new StringBuilder("unPackageSCReConnet() error = ").append(t.toString());
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a wire 1002 body. If seqNo is absent, the dereference throws inside the try and the
     * result is null.
     */
    private static AckPayload unpackScReconnectSeqNo(byte[] encrypted) {
        try {
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            BluetoothEventListener co = new BluetoothEventListener();
            co.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.command = 122;
            ack.reconnectSeqNo = co.seqNo.value;
            new StringBuilder("unPackageSCReConnet() co.reconnectSeqNo = ").append(ack.reconnectSeqNo);
            return ack;
        } catch (Throwable t) {
            new StringBuilder("unPackageSCReConnet() error = ").append(t.toString());
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a wire 2 body, the request built for internal id 115, and keeps only seqNo.value; a
     * missing seqNo likewise ends in null.
     */
    private static AckPayload unpackCsReconnect(byte[] encrypted){
        try{
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            CsReconnect csReconnect  = new CsReconnect();
            csReconnect.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.command = 115;
            ack.reconnectSeqNo = csReconnect.seqNo.value;
            new StringBuilder("unPackageCSReConnet() reconnectSeqNo = ").append(ack.reconnectSeqNo);
            return ack;
        } catch(Throwable t){
            new StringBuilder("unPackageSCReConnet() error = ").append(t.toString());
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a wire 1006 body, a bare IntValue, into AckPayload.stuff under command 123.
     */
    private static AckPayload unpackScGetStuff(byte[] encrypted){
        try{
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            IntValue value  = new IntValue();
            value.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.command = 123;
            ack.stuff = value.value;
            return ack;
        } catch(Throwable t){
            new StringBuilder("unPackageSCGetStuff() error = ").append(t.toString());
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes a wire 6 body the same way as unpackScGetStuff but tags the result 116.
     */
    private static AckPayload unpackCsGetStuff(byte[] encrypted){
        try{
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            IntValue value = new IntValue();
            value.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.command = 116;
            ack.stuff = value.value;
            return ack;
        } catch(Throwable t){
            new StringBuilder("unPackageCSGetStuff() error = ").append(t.toString());
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Has no body to decode. It is used for both wire commands 13 and 1013 and gives command 121;
     * for wire command 13 the caller then sets command 114.
     */
    private static AckPayload emptyResult(){
        AckPayload ack = new AckPayload();
        ack.command = 121;
        return ack;
    }

    /**
     * Decodes a wire 1001 body. Unlike the other helpers, it reports failures through
     * CrashReporter rather than printing the stack trace, and still returns null.
     */
    private static AckPayload unpackScSync(byte[] encrypted){
        try{
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            SyncRequest syncInit = new SyncRequest();
            syncInit.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.mode = syncInit.mode;
            ack.command = 118;
            ack.syncType = syncInit.syncType;
            // A body without terminal info still yields an ack, with item and platformType left at
            // their defaults.
            if( syncInit.terminalInfo != null ){
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.path = syncInit.terminalInfo.path;
                itemInfo.md5 = syncInit.terminalInfo.md5;
                itemInfo.kind = syncInit.terminalInfo.kind;
                itemInfo.displayName = syncInit.terminalInfo.displayName;
                itemInfo.extension = syncInit.terminalInfo.extension;
                itemInfo.mimeType = syncInit.terminalInfo.mimeType;
                itemInfo.height = syncInit.terminalInfo.height;
                itemInfo.width = syncInit.terminalInfo.width;
                itemInfo.owner = syncInit.terminalInfo.owner;
                ack.platformType = syncInit.terminalInfo.platformType;
                ack.item = itemInfo;
            }

            if( syncInit.refused != null ){
                List<IntPair> pairs = new ArrayList<IntPair>();
                for( RefuseItem refuseItem : syncInit.refused ){
                    new StringBuilder("REFUSED : type  ").append(refuseItem.type).append("   refuseCode : ").append(refuseItem.code);

                    IntPair pair = new IntPair();
                    pair.x = refuseItem.type;
                    pair.y = refuseItem.code;
                    pairs.add(pair);
                }
                ack.refused = pairs;
            }

            // the summaries are rebuilt from the data types encoded in the sync type
            ArrayList<DataSummary> summarys = new ArrayList<DataSummary>();
            // If the mask gives null, the ack gets an empty list, so dataSummaries is never null
            // on this path. Each summary has only dataType set, from DataTypeMask.toFlag.
            // toDataTypes runs twice, once for the check and once for the loop.
            if( DataTypeMask.toDataTypes(syncInit.syncType) != null ){
                for( DataType type : DataTypeMask.toDataTypes(syncInit.syncType) ){
                    DataSummary summary = new DataSummary();
                    summary.dataType = DataTypeMask.toFlag(type);
                    summarys.add(summary);
                }
            }
            ack.dataSummaries = summarys;

            return ack;
        } catch( Throwable e ){
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Decodes a wire 1 body. Unlike unpackScSync it does not check terminalInfo, so a body without
     * it throws inside the try and gives null. The session key and summaries pass through as
     * received.
     */
    private static AckPayload unpackCsSyncInit(byte[] encrypted){
        try{
            encrypted = TccTeaEncryptDecrypt.e(encrypted);
            encrypted = ByteCodec.decode(encrypted);
            JceInputStream jis = new JceInputStream(encrypted);
            CsSyncInit csSyncInit = new CsSyncInit();
            csSyncInit.readFrom(jis);
            AckPayload ack = new AckPayload();
            ack.command = 112;
            ack.syncType = csSyncInit.syncType;
            new StringBuilder("receive cssyncInit.sync_Type = ").append(csSyncInit.syncType);
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.path = csSyncInit.terminalInfo.path;
            itemInfo.md5 = csSyncInit.terminalInfo.md5;
            itemInfo.kind = csSyncInit.terminalInfo.kind;
            itemInfo.displayName = csSyncInit.terminalInfo.displayName;
            itemInfo.extension = csSyncInit.terminalInfo.extension;
            itemInfo.mimeType = csSyncInit.terminalInfo.mimeType;
            itemInfo.height = csSyncInit.terminalInfo.height;
            itemInfo.width = csSyncInit.terminalInfo.width;
            itemInfo.owner = csSyncInit.terminalInfo.owner;
            new StringBuilder("cssyncInit.terminalInfo.platformType : ").append(csSyncInit.terminalInfo.platformType);
            ack.platformType = csSyncInit.terminalInfo.platformType;
            ack.item = itemInfo;
            ack.sessionKey = csSyncInit.sessionKey;
            ack.dataSummaries = csSyncInit.dataSummaries;
            return ack;
        } catch(Throwable t){
           t.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an AckPayload or null. The null checks run before the switch, so a null payload
     * gives null even for commands 3, 13 and 1013, which ignore it. For every known command
     * msg.sequence is set to the internal id even when the helper returned null, so msg must be
     * non-null then; unknown commands leave msg untouched and return null.
     */
    @Override
    public final Object parseResponse(SyncPacket packet, MessageFrame msg) {
        if( packet == null ){
            return null;
        }
        int cmd = packet.header.command;
        byte[] body = packet.payload;
        if( body == null ){
            return null;
        }
        AckPayload ack = null;
        switch( cmd ){
            case 1:
                ack = unpackCsSyncInit(body);
                msg.sequence = 112;
                break;
            case 2:
                ack = unpackCsReconnect(body);
                msg.sequence = 115;
                // Counts each received reconnect request through StatReporter, whether or not its
                // body decoded.
                StatReporter.reportCount(90933);
                break;
            case 3:
                // Command 3 needs no decoding; a fresh ack tagged 113 is enough.
                ack = new AckPayload();
                ack.command = 113;
                msg.sequence = 113;
                break;
            case 6:
                ack = unpackCsGetStuff(body);
                msg.sequence = 116;
                break;
            case 13:
                ack = emptyResult();
                ack.command = 114;
                msg.sequence = 114;
                break;
            case 1006:
                ack = unpackScGetStuff(body);
                msg.sequence = 123;
                break;
            case 1013:
                ack = emptyResult();
                msg.sequence = 121;
                break;
            case 1001:
                ack = unpackScSync(body);
                msg.sequence = 118;
                break;
            case 1002:
                ack = unpackScReconnectSeqNo(body);
                msg.sequence = 122;
                break;
            case 1003:
                ack = unpackScReconnect(body);
                msg.sequence = 120;
                break;
            default:
                break;
        }
        return ack;
    }
}
