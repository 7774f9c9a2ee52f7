/*
 * Keeps a static table of tips keyed by lists of transfer data types and answers which tips apply
 * to a set of chosen types. loadTips fills the table from cached text lines. Each line holds type
 * names joined by & and, after a pipe, the tip text; lines that yield no known type are dropped.
 * Until loadTips has filled the table, hasTipFor returns false and getTipsFor returns an empty
 * list.
 */
package com.tencent.transfer.ui.module.tips;

import com.tencent.transfer.common.cloudcmd.business.selecttips.SelectTipsCache;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择项和提示管理
 */
public class TransferTipsManager {
    private static final String TAG = "a";

    /**
     * Stays null until the first load that finds lines. Keys are lists compared element by
     * element, so when two lines name the same types in the same order, only the later tip is
     * kept.
     */
    private static Map<List<UTransferDataType>, String> tipsByTypes;

    /**
     * 载入提示信息
     */
    public static void loadTips() {
        List<String> lines = SelectTipsCache.getTips();
        // The table is replaced only when the cache has lines; a null or empty cache leaves the
        // previous table, or null, in place.
        if (lines != null && lines.size() > 0) {
            tipsByTypes = new HashMap<List<UTransferDataType>, String>();
            for (String tipLine : lines) {
                parseTipLine(tipLine);
            }
        }
    }

    /**
     * 解析一条提示信息
     */
    private static void parseTipLine(String tipLine) {
        if (StringUtil.isBlank(tipLine)) {
            return;
        }

        String types = null;
        String info = null;
        // String.split drops trailing empty strings, so a line with nothing after the pipe has one
        // part and is skipped. Parts after the second are ignored.
        String[] parts = tipLine.split("\\|");
        if (parts.length < 2) {
            return;
        }

        info = parts[1];
        types = parts[0];

        //创建tips对应的类型数组
        String[] datatypes = types.split("&");
        // A types part made only of separators, such as &&, splits into no elements.
        if (datatypes.length == 0) {
            return;
        }

        List<UTransferDataType> dataTypes = new ArrayList<UTransferDataType>();
        for (String datatype : datatypes) {
            // Blank or unmatched names stay TRANSFER_NONE and are left out; a name must equal the
            // type's toString exactly to match.
            UTransferDataType udatatype = UTransferDataType.TRANSFER_NONE;
            if (!StringUtil.isBlank(datatype)) {
                if (datatype.equals(UTransferDataType.TRANSFER_CALENDAR.toString())) {
                    udatatype = UTransferDataType.TRANSFER_CALENDAR;
                } else if (datatype.equals(UTransferDataType.TRANSFER_CONTACT.toString())) {
                    udatatype = UTransferDataType.TRANSFER_CONTACT;
                } else if (datatype.equals(UTransferDataType.TRANSFER_SMS.toString())) {
                    udatatype = UTransferDataType.TRANSFER_SMS;
                } else if (datatype.equals(UTransferDataType.TRANSFER_CALLLOG.toString())) {
                    udatatype = UTransferDataType.TRANSFER_CALLLOG;
                } else if (datatype.equals(UTransferDataType.TRANSFER_SOFTWARE.toString())) {
                    udatatype = UTransferDataType.TRANSFER_SOFTWARE;
                } else if (datatype.equals(UTransferDataType.TRANSFER_PHOTO.toString())) {
                    udatatype = UTransferDataType.TRANSFER_PHOTO;
                } else if (datatype.equals(UTransferDataType.TRANSFER_MUSIC.toString())) {
                    udatatype = UTransferDataType.TRANSFER_MUSIC;
                } else if (datatype.equals(UTransferDataType.TRANSFER_VIDEO.toString())) {
                    udatatype = UTransferDataType.TRANSFER_VIDEO;
                } else if (datatype.equals(UTransferDataType.TRANSFER_WECHAT_FILE.toString())) {
                    udatatype = UTransferDataType.TRANSFER_WECHAT_FILE;
                } else if (datatype.equals(UTransferDataType.TRANSFER_WECHAT_PICTURE.toString())) {
                    udatatype = UTransferDataType.TRANSFER_WECHAT_PICTURE;
                } else if (datatype.equals(UTransferDataType.TRANSFER_WECHAT_VIDEO.toString())) {
                    udatatype = UTransferDataType.TRANSFER_WECHAT_VIDEO;
                } else if (datatype.equals(UTransferDataType.TRANSFER_WECHAT_DOCUMENT.toString())) {
                    udatatype = UTransferDataType.TRANSFER_WECHAT_DOCUMENT;
                }
            }

            if (udatatype != UTransferDataType.TRANSFER_NONE
                    && udatatype != UTransferDataType.TRANSFER_UNKNOWN) {
                dataTypes.add(udatatype);
            }
        }

        // A line whose type names all fail to match adds nothing.
        if (dataTypes.size() <= 0) {
            return;
        }

        new StringBuilder().append(dataTypes.toString()).append("   ").append(info);

        // Example: a line whose first part names the contact and SMS types joined by & maps the
        // list [contact, SMS] to the text after the pipe.
        tipsByTypes.put(dataTypes, info);
    }

    /**
     * 判断dataTypes里的类型是否有相关的提示
     */
    public static boolean hasTipFor(List<UTransferDataType> dataTypes) {
        // Returns true as soon as any requested type appears in any key list; an empty request or
        // an unloaded table gives false.
        if (tipsByTypes != null && tipsByTypes.size() > 0) {
            for (UTransferDataType datatype : dataTypes) {
                for (List<UTransferDataType> dt : tipsByTypes.keySet()) {
                    if (dt != null && dt.contains(datatype)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * dataTypes里包含的类型，对应的所有tips
     */
    public static List<String> getTipsFor(List<UTransferDataType> dataTypes) {
        // Each matching tip is added once, even when several requested types or keys lead to the
        // same text.
        List<String> result = new ArrayList<String>();
        if (dataTypes.isEmpty()) {
            return result;
        }

        if (tipsByTypes != null && tipsByTypes.size() > 0) {
            // Order follows the requested types first, then the HashMap's key order, which is
            // unspecified. For example, with keys [A, B] mapped to t1 and [B] mapped to t2, asking
            // for A then B gives t1 first and then t2, and t1 is not repeated.
            for (UTransferDataType datatype : dataTypes) {
                for (List<UTransferDataType> dkey : tipsByTypes.keySet()) {
                    if (dkey != null && dkey.contains(datatype)
                            && !result.contains(tipsByTypes.get(dkey))) {
                        result.add(tipsByTypes.get(dkey));
                    }
                }
            }
        }

        return result;
    }

}
