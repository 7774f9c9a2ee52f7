/*
 * Maps a task's data-type index to a parser type code: 0 and 1 give 0, 2 gives 2, 3 gives 4, 5
 * gives 6, anything else 0.
 */
package com.tencent.transfer.services.backup.send;

public final class TypeCodeMapper {
    public static int mapDataType(int type) {
        if (type == 0 || type == 1) {
            return 0;
        }
        if (type == 2) {
            return 2;
        }
        if (type == 3) {
            return 4;
        }
        if (type != 5) {
            return 0;
        }
        return 6;
    }
}
