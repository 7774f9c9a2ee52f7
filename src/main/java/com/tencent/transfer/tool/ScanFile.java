/*
 * Holds the numeric data-type ids and flag bits used for scanning, and delivers found paths to a
 * listener. Each instance is bound to one listener and one id. onFoundFiles wraps the paths in an
 * Android Message whose what is that id, so the receiver can tell which scan produced them.
 */
package com.tencent.transfer.tool;

import android.os.Message;

/**
 * Callbacks and data type constants for file scanning.
 *
 */
public class ScanFile {

    public final static long FLAG_NONE = 0;
    /**
     * 1 << 1 equals 2, so bit 1 is the hidden-directory check and bit 0 is left free.
     */
    public final static long FLAG_CHECK_HIDE_DIR = 1 << 1;
    /**
     * Type ids. Each must stay distinct, because the receiver tells scans apart by Message.what.
     */
    public static final int CALENDAR_NUM = 5;
    public static final int CALLLOG_NUM = 3;
    public final static int CONTACT_NUM = 1;
    public static final boolean IS_SHOW_JNI_lOG = false;
    public static final int MUSIC_NUM = 8;
    public static final int PHOTO_NUM = 6;
    public static final int SMS_NUM = 2;
    public final static int SOFTWARE_NUM = 9;
    public static final int VIDEO_NUM = 7;
    public final static int GET_MUSIC_NUM = 12;
    public final static int GET_PHOTO_NUM = 10;
    public final static int GET_VIDEO_NUM = 11;
    public final static int WECHAT_FILE_NUM = 13;
    public final static int WECHAT_PICTURE_NUM = 14; //微信聊天图片
    public final static int WECHAT_VIDEO_NUM = 15; //微信聊天视频
    public final static int WECHAT_DOCUMENT_NUM = 16; //微信文档

    /**
     * Copied into Message.what for each batch of results.
     */
    private final int msgId; // Scan[N]_NUM
    private final MessageListener mObsv;

    public interface MessageListener {

        void onMessage(Message msg);
    }

    public ScanFile(MessageListener observer, int msg) {
        this.msgId = msg;
        this.mObsv = observer;
    }

    /**
     * Whether scanning was cancelled; always false.
     */
    private boolean isCancel() {
        if (this.mObsv != null) {
        }
        // Reports no cancellation, whatever the listener.
        return false;
    }

    /**
     * 回调函数：找到文件，返回文件(夹)路径
     */
    private void onFoundFiles(String[] paths) {
        // With a null listener, found paths are dropped without any message.
        if (this.mObsv != null) {
            // Takes a Message from Android's shared pool rather than allocating a new one. The
            // paths array goes in obj as is.
            Message msg = Message.obtain();
            msg.what = this.msgId;
            msg.obj = paths;
            this.mObsv.onMessage(msg);
        }
    }
}
