/*
 * Converts between DataType values and an int bit mask, one bit per known type, where 32 and
 * anything above 65536 have no type. toFlags and toDataTypes form a round trip that drops nulls
 * and unmapped types and orders the result by ascending bit. sumUnknownFlags picks out the set
 * bits without a type. toFlag and flagToDataType are the two directions of one table, so both
 * switches must change together when a type is added.
 */
package com.tencent.transfer.services.sync.command;

import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.transfer.services.engine.TransferConstants.DataType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Helper class for combining data types.
 * Each data type is represented by a single bit of the flags value.
 */
public final class DataTypeMask {

    /**
     * Flags of the non-null entries are summed, not ORed, e.g. [CONTACT, SMS] gives 1 + 8 = 9; a
     * type listed twice adds its flag twice and carries into the next bit, so CONTACT twice gives
     * 2, the CONTACT_GROUP flag.
     */
    public static int toFlags(final Queue<DataType> dataTypes) {

        int flagsValue = 0;
        final Iterator<DataType> dataTypeIter = dataTypes.iterator();
        while (dataTypeIter.hasNext()) {
            final DataType dataType = dataTypeIter.next();
            if (dataType != null) {
                flagsValue += toFlag(dataType);
            }
        }

        return flagsValue;
    }

    /**
     * Types without a case, such as DATATYPE_NONE, map to 0 and add nothing to a mask. Each list
     * flag is half its stream flag, e.g. PHOTO_LIST 128 and PHOTO 256. A null argument cannot be
     * switched on, which is why toFlags filters nulls first.
     */
    public static int toFlag(final TransferConstants.DataType dataType) {
        switch (dataType) {
            case DATATYPE_CONTACT:
                return 1;
            case DATATYPE_CONTACT_GROUP:
                return 2;
            case DATATYPE_CONTACT_PHOTO:
                return 4;
            case DATATYPE_SMS:
                return 8;
            case DATATYPE_CALLLOG:
                return 16;
            case DATATYPE_CALENDAR:
                return 64;
            case DATATYPE_PHOTO:
                return 256;
            case DATATYPE_PHOTO_LIST:
                return 128;
            case DATATYPE_MUSIC:
                return 4096;
            case DATATYPE_MUSIC_LIST:
                return 2048;
            case DATATYPE_VIDEO:
                return 1024;
            case DATATYPE_VIDEO_LIST:
                return 512;
            case DATATYPE_SOFTWARE:
                return 16384;
            case DATATYPE_SOFTWARE_LIST:
                return 8192;
            case DATATYPE_WECHAT_FILE:
                return 65536;
            case DATATYPE_WECHAT_FILE_LIST:
                return 32768;
            default:
                return 0;
        }
    }

    /**
     * Expands a mask into one entry per set bit, lowest bit first, and returns null for 0. Because
     * list flags sit just below their stream flags, each list type comes before its stream type,
     * e.g. 384 gives [PHOTO_LIST, PHOTO].
     */
    public static Queue<DataType> toDataTypes(final int types) {
        if (types == 0) {
            return null;
        }

        final Queue<DataType> dataTypeQueue = new LinkedList<DataType>();
        int currentLeft = types;
        int currentMask = 1;
        while (true) {
            if ((currentLeft & currentMask) > 0) {

                DataType dataType = flagToDataType(currentMask);
                if (dataType != DataType.DATATYPE_NONE) {
                    // just for debug.
                    new StringBuilder("TYPE : ").append(dataType);
                }
                // A set bit with no type still adds DATATYPE_NONE, so unknown bits show up in the
                // queue.
                dataTypeQueue.add(dataType);

                // Clearing each handled bit lets the loop stop right after the highest set bit
                // instead of scanning all 32 bits.
                currentLeft -= currentMask;
            }

            if (currentLeft != 0) {
                currentMask = currentMask << 1;
                continue;
            } else {
                break;
            }
        }

        return dataTypeQueue;

    }

    /**
     * Returns the sum of the set bits that flagToDataType cannot map, or 0; e.g. 33 gives 32,
     * since 1 is CONTACT and 32 has no type.
     */
    public static int sumUnknownFlags(final int flags) {
        if (flags == 0) {
            return 0;
        }

        int sum = 0;
        int currentLeft = flags;
        int currentMask = 1;
        while (true) {
            if ((currentLeft & currentMask) > 0) {
                DataType dataType = flagToDataType(currentMask);
                if (dataType == DataType.DATATYPE_NONE) {
                    sum += currentMask;
                }
                currentLeft -= currentMask;
            }
            if (currentLeft != 0) {
                currentMask = currentMask << 1;
            } else {
                break;
            }
        }
        return sum;
    }

    /**
     * Only exact single-flag values match; a combination such as 3, or 0, yields DATATYPE_NONE.
     */
    public static DataType flagToDataType(int flag) {
        DataType dataType = DataType.DATATYPE_NONE;
        switch (flag) {
            case 1:
                dataType = DataType.DATATYPE_CONTACT;
                break;
            case 2:
                dataType = DataType.DATATYPE_CONTACT_GROUP;
                break;
            case 4:
                dataType = DataType.DATATYPE_CONTACT_PHOTO;
                break;
            case 8:
                dataType = DataType.DATATYPE_SMS;
                break;
            case 16:
                dataType = DataType.DATATYPE_CALLLOG;
                break;
            case 64:
                dataType = DataType.DATATYPE_CALENDAR;
                break;
            case 256:
                dataType = DataType.DATATYPE_PHOTO;
                break;
            case 128:
                dataType = DataType.DATATYPE_PHOTO_LIST;
                break;
            case 4096:
                dataType = DataType.DATATYPE_MUSIC;
                break;
            case 2048:
                dataType = DataType.DATATYPE_MUSIC_LIST;
                break;
            case 1024:
                dataType = DataType.DATATYPE_VIDEO;
                break;
            case 512:
                dataType = DataType.DATATYPE_VIDEO_LIST;
                break;
            case 8192:
                dataType = DataType.DATATYPE_SOFTWARE_LIST;
                break;
            case 16384:
                dataType = DataType.DATATYPE_SOFTWARE;
                break;
            case 32768:
                dataType = DataType.DATATYPE_WECHAT_FILE_LIST;
                break;
            case 65536:
                dataType = DataType.DATATYPE_WECHAT_FILE;
                break;
            default:
                break;
        }

        return dataType;
    }
}
