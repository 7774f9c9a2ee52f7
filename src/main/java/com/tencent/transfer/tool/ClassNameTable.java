package com.tencent.transfer.tool;

/**
 * Utility class, which contains class name of different data type.
 *
 */
public final class ClassNameTable {
    /**
     * Each name's position is the toInt() of the matching DaoClassIndex constant. Inserting or
     * reordering a name without shifting the enum makes the index resolve the wrong class.
     */
    private static final String[] daoClassNames = {
            "com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao", ///< For contact
            "com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDao", ///< For Sms
            "com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDao", ///< For CallLog
            "com.tencent.transfer.services.dataprovider.dao.calendar.SYSCalendarNewDao", ///< For Calendar
            "com.tencent.transfer.services.dataprovider.media.dao.SYSPhotoDao", ///< For Photo
            "com.tencent.transfer.services.dataprovider.media.dao.SYSMusicDao", ///< For Music
            "com.tencent.transfer.services.dataprovider.media.dao.SYSVideoDao", ///< For Video
            "com.tencent.transfer.services.dataprovider.media.dao.SYSSoftwareDAO", ///< For Software
            "com.tencent.transfer.services.dataprovider.media.dao.WechatFileDAO", ///<For Wechatfile
    };

    private static final String[] vCardClassNames = {
            "com.tencent.transfer.services.dataprovider.dao.util.VCard4Contact", ///< For contact
            "com.tencent.transfer.services.dataprovider.dao.util.VCard4SMS", ///< For Sms
            "com.tencent.transfer.services.dataprovider.dao.util.VCard4CallLog", ///< For CallLog
            "com.tencent.transfer.services.dataprovider.dao.util.VCard4Calendar", ///< For Calendar
    };

    /**
     * Order must match DataProviderClassIndex 0 to 15. Media types put the list provider first,
     * e.g. 6 PhotoList then 7 Picture. Wechat is the reverse: 14 is the file provider and 15 the
     * list.
     */
    private static final String[] dataProviderClassNames = {
            "com.tencent.transfer.services.dataprovider.dataProcess.ContactDataProvider", ///< For contact
            "com.tencent.transfer.services.dataprovider.dataProcess.GroupDataProvider", ///< For group
            "com.tencent.transfer.services.dataprovider.dataProcess.PhotoDataProvider", ///< For head data
            "com.tencent.transfer.services.dataprovider.dataProcess.SmsDataProvider", ///< For Sms
            "com.tencent.transfer.services.dataprovider.dataProcess.CallLogDataProvider", ///< For CallLog
            "com.tencent.transfer.services.dataprovider.dataProcess.CalendarDataProvider", ///< For Calendar
            "com.tencent.transfer.services.dataprovider.media.dataProcess.PictureListProvider", ///< For PhotoList
            "com.tencent.transfer.services.dataprovider.media.dataProcess.PictureProvider", ///< For Picture
            "com.tencent.transfer.services.dataprovider.media.dataProcess.MusicListProvider", ///< For MusicList
            "com.tencent.transfer.services.dataprovider.media.dataProcess.MusicProvider", ///< For Music
            "com.tencent.transfer.services.dataprovider.media.dataProcess.VideoListProvider", ///< For VideoList
            "com.tencent.transfer.services.dataprovider.media.dataProcess.VideoProvider", ///< For Video
            "com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareListProvider", ///< For SoftwareList
            "com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareProvider", ///< For Software
            "com.tencent.transfer.services.dataprovider.media.dataProcess.WechatFileProvider", ///< For WechatFile
            "com.tencent.transfer.services.dataprovider.media.dataProcess.WechatFileListProvider", ///< For WechatFileList
    };

    /**
     * Return the DAO class name at the given index, or null if the index is out of range.
     */
    public static String getDaoClassName(int klassIndex) {
        // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so any index outside 0
        // to 8, negative included, yields null instead of throwing. Callers must check for null
        // before loading the class.
        String ret = null;
        try {
            ret = ClassNameTable.daoClassNames[klassIndex];
        } catch (IndexOutOfBoundsException e) {
            new StringBuilder("getDaoClassName()").append(e.toString());
        }
        return ret;
    }

    /**
     * Same null-on-bad-index rule, over the four vCard entries, 0 to 3.
     */
    public static String getVCardClassName(int klassIndex) {
        String ret = null;
        try {
            ret = ClassNameTable.vCardClassNames[klassIndex];
        } catch (IndexOutOfBoundsException e) {
            new StringBuilder("getVCardClassName()").append(e.toString());
        }
        return ret;
    }

    /**
     * Same null-on-bad-index rule, over the sixteen provider entries, 0 to 15.
     */
    public static String getDataProviderClassName(int klassIndex) {
        String ret = null;
        try {
            ret = ClassNameTable.dataProviderClassNames[klassIndex];
        } catch (IndexOutOfBoundsException e) {
            new StringBuilder("getDataProviderClassName()").append(e.toString());
        }
        return ret;
    }

    /**
     * toInt() is the index into daoClassNames. Values must stay dense from 0 and in array order.
     */
    public enum DaoClassIndex {
        E_CLASS_INDEX_SYSContactDao(0), // For contact
        E_CLASS_INDEX_SYSSmsDao(1), // For sms
        E_CLASS_INDEX_SYSCallLogDao(2), // For call log
        E_CLASS_INDEX_SYSCalendarNewDao(3), // For calendar
        E_CLASS_INDEX_SYSPHOTODao(4), // For photo
        E_CLASS_INDEX_SYSMUSICDao(5), // For music
        E_CLASS_INDEX_SYSVIDEODao(6), // For video
        E_CLASS_INDEX_SYSSOFTWAREDao(7), // For software
        E_CLASS_INDEX_WechatFileDao(8), ///< For wetchatFile
        ;

        /**
         * Construction of enum.
         */
        private DaoClassIndex(int value) {
            this.value = value;
        }

        /**
         * Return value of enum element.
         */
        public final int toInt() {
            return this.value;
        }

        /**
         * The -1 initializer is always overwritten by the constructor.
         */
        private int value = -1;
    }

    /**
     * Values index dataProviderClassNames and must follow its order.
     */
    public enum DataProviderClassIndex {
        E_CLASS_INDEX_ContactProvider(0), // For contact
        E_CLASS_INDEX_GroupProvider(1),
        E_CLASS_INDEX_HeadProvider(2), // For head
        E_CLASS_INDEX_SmsProvider(3), // For sms
        E_CLASS_INDEX_CallLogProvider(4), // For call log
        E_CLASS_INDEX_CalendarProvider(5), // For calendar
        E_CLASS_INDEX_PhotoListProvider(6), // For photo list
        E_CLASS_INDEX_PhotoProvider(7), // For photo
        E_CLASS_INDEX_MusicListProvider(8), // For music list
        E_CLASS_INDEX_MusicProvider(9), // For music
        E_CLASS_INDEX_VideoListProvider(10), // For video list
        E_CLASS_INDEX_VideoProvider(11), // For video
        E_CLASS_INDEX_SoftwareListProvider(12), // For software list
        E_CLASS_INDEX_SoftwareProvider(13), // For software
        E_CLASS_INDEX_WechatFileProvider(14), ///< For wechat file
        E_CLASS_INDEX_WechatFileListProvider(15), ///< For wechat file list
        ;

        /**
         * Construction of enum.
         */
        private DataProviderClassIndex(int value) {
            this.value = value;
        }

        /**
         * Return value of enum element.
         */
        public final int toInt() {
            return this.value;
        }

        private int value = -1;
    }

    /**
     * Values index vCardClassNames. Only contact, SMS, call log and calendar have entries.
     */
    public enum VCardClassIndex {
        E_CLASS_INDEX_VCARD4CONTACT(0), // For contact
        E_CLASS_INDEX_VCARD4SMS(1), // For sms
        E_CLASS_INDEX_VCARD4CALLLOG(2), // For call log
        E_CLASS_INDEX_VCARD4CALENDAR(3), // For calendar
        ;

        /**
         * Construction of enum.
         */
        private VCardClassIndex(int value) {
            this.value = value;
        }

        /**
         * Return value of enum element.
         */
        public final int toInt() {
            return this.value;
        }

        private int value = -1;
    }

}
