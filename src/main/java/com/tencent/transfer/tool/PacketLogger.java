/*
 * Builds debug descriptions of raw sync frames, only when ChannelConfig.debugEnabled is set.
 * Two-byte frames are matched against the heartbeat request and response patterns. Longer frames
 * lose their first byte and go to PacketParser. The resulting SyncPacket header's command and type
 * codes are then mapped to readable names, alongside a sequence value and the payload size.
 */
package com.tencent.transfer.tool;

import com.tencent.transfer.services.codec.PacketParser;

import protocol.SyncPacket;

public final class PacketLogger {
	/**
	 * string is a caller label placed at the front of each description.
	 */
	public static void logPacket(String string, byte[] data) {
		if (!ChannelConfig.debugEnabled) {
			return;
		}
		
		if (null == data) {
			return;
		}
		
		// Every two-byte frame stops here, even one matching neither heartbeat pattern, so it
		// never reaches the parser.
		if (data.length == 2) {
			if (data[0] == 0x00 && data[1] == 0x00) {
				new StringBuilder().append(string).append(" data heartbeat req");
			} else if (data[0] == 0x01 && data[1] == 0x01) {
				new StringBuilder().append(string).append(" data heartbeat resp");
			}
			return;
		}
		
		// The first byte is treated as a prefix and skipped; a 10-byte frame, for example, hands a
		// 9-byte payload to the parser.
		final byte[] realData = new byte[data.length - 1];
		System.arraycopy(data, 1, realData, 0, data.length - 1);
		SyncPacket syncPacket = PacketParser.parsePacket(realData);
		
		// When the parser yields nothing, only the full frame length is reported.
		if (null == syncPacket) {
			new StringBuilder().append("Package is null. data len = ").append(data.length);
			return;
		}
		
		String cmd;
		// Codes 1 to 15 map to _CS_ names, and 1001 to 1009, 1011 to 1014 and 2001 map to _SC_
		// names. Any other code, including 1010, gives "error".
		switch (syncPacket.header.command) {
		case 1:
			cmd = "_CS_SyncInit";
			break;
		case 2:
			cmd = "_CS_ReConnect";
			break;
		case 3:
			cmd = "_CS_SyncEnd";
			break;
		case 4:
			cmd = "_CS_StreamData";
			break;
		case 5:
			cmd = "_CS_GetReset";
			break;
		case 6:
			cmd = "_CS_GetStuff";
			break;
		case 7:
			cmd = "_CS_ResetStream";
			break;
		case 8:
			cmd = "_CS_GetResetRet";
			break;
		case 9:
			cmd = "_CS_GetStuffRet";
			break;
		case 10:
			cmd = "_CS_StreamDataEnd";
			break;
		case 11:
			cmd = "_CS_StreamDataEndRet";
			break;
		case 12:
			cmd = "_CS_StreamDataList";
			break;
		case 13:
			cmd = "_CS_SyncCancel";
			break;
		case 14:
			cmd = "_CS_SyncAbnormal";
			break;
		case 15:
			cmd = "_CS_SyncEndConfirm";
			break;
		case 1001:
			cmd = "_SC_SyncInit";
			break;
		case 1002:
			cmd = "_SC_ReConnect";
			break;
		case 1003:
			cmd = "_SC_SyncEnd";
			break;
		case 1004:
			cmd = "_SC_StreamData";
			break;
		case 1005:
			cmd = "_SC_GetResetRet";
			break;
		case 1006:
			cmd = "_SC_GetStuffRet";
			break;
		case 1007:
			cmd = "_SC_ResetStream";
			break;
		case 1008:
			cmd = "_SC_GetReset";
			break;
		case 1009:
			cmd = "_SC_GetStuff";
			break;
		case 1011:
			cmd = "_SC_ContactDataEnd";
			break;
		case 1012:
			cmd = "_SC_StreamDataList";
			break;
		case 1013:
			cmd = "_SC_SyncCancel";
			break;
		case 1014:
			cmd = "_SC_SyncAbnormal";
			break;
		case 2001:
			cmd = "_SC_ServerAbnormal";
			break;
		default:
			cmd = "error";
		}
		
		String dataType;
		// Types 1 to 4, 6 to 15, 1001 to 1004 and 1006 to 1015 have names. 5, 1005 and any
		// unlisted value give the text "null".
		switch (syncPacket.header.type) {
		case 1:
			dataType = "_DATA_CONTACT";
			break;
		case 2:
			dataType = "_DATA_GROUP";
			break;
		case 3:
			dataType = "_DATA_CALENDAR";
			break;
		case 4:
			dataType = "_DATA_SMS";
			break;
		case 6:
			dataType = "_DATA_CALLLOG";
			break;
		case 7:
			dataType = "_DATA_TRANS_STREAM_HEAD";
			break;
		case 8:
			dataType = "_DATA_PICTURE_STREAM";
			break;
		case 9:
			dataType = "_DATA_VIDEO_STREAM";
			break;
		case 10:
			dataType = "_DATA_AUDIO_STREAM";
			break;
		case 11:
			dataType = "_DATA_SOFTWARE_STREAM";
			break;
		case 12:
			dataType = "_DATA_PICTURE_LIST";
			break;
		case 13:
			dataType = "_DATA_VIDEO_LIST";
			break;
		case 14:
			dataType = "_DATA_AUDIO_LIST";
			break;
		case 15:
			dataType = "_DATA_SOFTWARE_LIST";
			break;
		case 1001:
			dataType = "_DATA_CONTACT_OPERATE_RET";
			break;
		case 1002:
			dataType = "_DATA_GROUP_OPERATE_RET";
			break;
		case 1003:
			dataType = "_DATA_CALENDAR_OPERATE_RET";
			break;
		case 1004:
			dataType = "_DATA_SMS_OPERATE_RET";
			break;
		case 1006:
			dataType = "_DATA_CALLLOG_OPERATE_RET";
			break;
		case 1007:
			dataType = "_DATA_HEAD_OPERATE_RET";
			break;
		case 1008:
			dataType = "_DATA_PICTURE_OPERATE_RET";
			break;
		case 1009:
			dataType = "_DATA_VIDEO_OPERATE_RET";
			break;
		case 1010:
			dataType = "_DATA_AUDIO_OPERATE_RET";
			break;
		case 1011:
			dataType = "_DATA_SOFTWARE_OPERATE_RET";
			break;
		case 1012:
			dataType = "_DATA_PICTURE_LIST_OPERATE_RET";
			break;
		case 1013:
			dataType = "_DATA_VIDEO_LIST_OPERATE_RET";
			break;
		case 1014:
			dataType = "_DATA_AUDIO_LIST_OPERATE_RET";
			break;
		case 1015:
			dataType = "_DATA_SOFTWARE_LIST_OPERATE_RET";
			break;
		default:
			dataType = "null";
		}
		
		// The seqNo label shows header.protocol, and the size is the payload length, one less than
		// the frame length.
		new StringBuilder().append(string).append(" cmd = ").append(cmd).append(" dataType = ").append(dataType).append(" seqNo = ").append(syncPacket.header.protocol).append(" data size = ").append(realData.length);
	}
}
