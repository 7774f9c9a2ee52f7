/*
 * Holds the result codes and the data type names used across the transfer engine.
 */
package com.tencent.transfer.services.engine;

public interface TransferConstants {

    enum ResultCode {
        SUCC(0), CANCEL(2), ERROR(4),

        ENGIN_EXCEPTTION(19000), NET_ERROR_TIMEOUT(10000), NET_ERROR_SOCKET_CLOSE(10001), NET_ERROR_SOCKET_UNREACHABLE(10002);

        private int value = 0;

        /**
         * Values differ from ordinals, e.g. ERROR has ordinal 2 but value 4, so the number comes
         * from toIntValue.
         */
        private ResultCode(final int _value) {
            this.value = _value;
        }

        public final int toIntValue() {
            return this.value;
        }
    }

    /**
     * 传送数据类型
     */
    enum DataType {
        DATATYPE_NONE, DATATYPE_CONTACT, DATATYPE_CONTACT_GROUP, DATATYPE_CONTACT_PHOTO,
        DATATYPE_SMS, DATATYPE_CALLLOG, DATATYPE_CALENDAR,
        DATATYPE_PHOTO, DATATYPE_MUSIC, DATATYPE_VIDEO, DATATYPE_SOFTWARE,
        DATATYPE_WECHAT_FILE, DATATYPE_PHOTO_LIST, DATATYPE_MUSIC_LIST,
        DATATYPE_VIDEO_LIST, DATATYPE_SOFTWARE_LIST, DATATYPE_WECHAT_FILE_LIST
    }
}
