/*
 * vCard record of the PLAIN type. Its checksum is the CRC32 of the UTF-8 bytes of each non-null
 * line's value part in order, so reordering lines changes it.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * 联系人记录
 *
 */
public final class PlainRecordList extends VcardBase {
	@Override
	public final int getRecordType() {
		return RecordType.PLAIN;
	}

	@Override
	public final int getChecksum() {
		ContentFilter filter = ContentFilter.FILTER_ALL;
		return (int) computeChecksum();
	}

	private long computeChecksum() {
		CRC32 crc32 = new CRC32();
		StringBuilder buffer = new StringBuilder();
		int count = lines.size();
		VcardProperty line = null;
		for (int i = 0; i < count; i++) {
			line = lines.get(i);
			if (line != null) {
				buffer.append(line.getPart(2));
			}
		}

		byte[] contentBytes = null;
		try {
			contentBytes = buffer.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the stack trace is printed and 0 is returned.
			e.printStackTrace();
			return 0;
		}
		crc32.update(contentBytes);
		return crc32.getValue();
	}
}
