/*
 * Turns the outcome of a data transfer into statistics reports through StatReporter and the Beacon
 * UserAction event. On the sending side, setSelectedTypeSizes records how many items of each type
 * were chosen. reportTransferResult later compares those counts with per-type results and then
 * clears them, so each selection is reported once. On the receiving side, reportSummaryResult
 * compares the summary counts from the other phone with local results. Both paths rate each type
 * and the whole transfer as all, part or none accurate through reportTransferAccuracyDetail, and
 * the receiving path also reports raw item details and, on imperfect outcomes, phone state.
 */
package com.tencent.transfer.upload;

import android.os.Build;

import com.tencent.beacon.event.UserAction;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.connlogic.ConnManager;
import com.tencent.transfer.device.ConfigManager2;
import com.tencent.transfer.device.StatusManager;
import com.tencent.transfer.device.TransferStatus;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.sdk.access.InitDataSummary;
import com.tencent.transfer.sdk.access.TypeUtil;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.engine.DataTypeDefs;
import com.tencent.transfer.services.engine.TransferReport;
import com.tencent.wscl.device.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据传输结果上报
 */
public class TransferDataUpload {

    private static final String TAG = "TransferDataUpload";

    // 选择的所有项为传输结果个数
    private static Map<UTransferDataType, Integer> selectedTypeSizes;

    /**
     * Must run before reportTransferResult, which returns without reporting while this map is null
     * or empty; the map is stored by reference as given.
     */
    public static void setSelectedTypeSizes(Map<UTransferDataType, Integer> selectedTypeSizes) {
        TransferDataUpload.selectedTypeSizes = selectedTypeSizes;
        if (selectedTypeSizes != null) {
            Set<UTransferDataType> types = selectedTypeSizes.keySet();
            for (UTransferDataType type : types) {
                LogUtil.i(TAG, "TYPE : " + type + "       size : " + TransferDataUpload.selectedTypeSizes.get(type));
            }
        }
    }

    /**
     * 上报数据传输 准确率
     * @param itemResult 传输的数据信息
     * @param resultCode 数据传输的结果
     */
    public static void reportTransferResult(Map<UTransferDataType, TransferReport.ItemResult> itemResult, TransferReport.ItemResult.ResultCode resultCode, boolean isIOS) {

        if (selectedTypeSizes == null || selectedTypeSizes.size() == 0) {
            return;
        }
        // 没有收到各项传输结果
        if (itemResult == null || itemResult.size() == 0) {
            // With no per-type results, only the overall code selects a report, by target
            // platform; any other result code reports nothing here.
            if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_SUCC) {
                reportAllDataTransferFinish(isIOS);
            } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_CANCEL) {
                reportAllDataTransferCancel(isIOS);
            } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_FAILED) {
                reportAllDataTransferFailed(isIOS);
            }
        } else {
            // 选中的数量
            int selectTypeSum = selectedTypeSizes.size();

            // avoidTypeNum counts types left out of the rating, those refused by the receiver or
            // of software type; they shrink the expected total instead of counting as failures.
            int accuratelyTransferTypeNum = 0;
            int avoidTypeNum = 0;

            Set<UTransferDataType> types = selectedTypeSizes.keySet();

            for (UTransferDataType type : types) {
                LogUtil.i(TAG, "type : " + type);
                int selectSize = selectedTypeSizes.get(type);
                // Selected types missing from itemResult count neither as accurate nor as avoided,
                // so they pull the overall outcome toward part or none.
                if (itemResult.containsKey(type)) {

                    // Repeats already present on the other side count as delivered, so transferred
                    // 8 plus repeat 2 matches a selection of 10.
                    int transferSize = itemResult.get(type).transferredCount + itemResult.get(type).repeatCount;

                    if (itemResult.get(type).resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_REFUSED
                            || type == UTransferDataType.TRANSFER_SOFTWARE) {
                        avoidTypeNum++;

                    } else {
                        // Per-type rating: 0 when the delivered count equals the selection, 1 for
                        // any other positive count, 2 when nothing arrived.
                        if (selectSize == transferSize) {
                            accuratelyTransferTypeNum++;
                            reportTransferAccuracyDetail(true, isIOS, TypeUtil.convertDataType(type), itemResult.get(type).resultCode, 0);

                        } else if (transferSize > 0) {
                            reportTransferAccuracyDetail(true, isIOS, TypeUtil.convertDataType(type), itemResult.get(type).resultCode, 1);

                        } else if (transferSize == 0) {
                            reportTransferAccuracyDetail(true, isIOS, TypeUtil.convertDataType(type), itemResult.get(type).resultCode, 2);

                        }
                    }

                    LogUtil.e(TAG, "select : " + selectSize + "   transfer : " + transferSize);
                }
            }
            LogUtil.e(TAG, "SUCC  :    selectTypeSum :  " + selectTypeSum + "   accuratelyTransferTypeNum : " + accuratelyTransferTypeNum);

            // Example: contacts 10, SMS 5 and software 3 are selected, and contacts deliver 10
            // while SMS delivers 3. That gives 3 - 1 = 2 expected and 1 accurate, so the part
            // branch runs. If only refused or software types were selected, 0 == 0 takes this
            // all-accurate branch.
            if (selectTypeSum - avoidTypeNum == accuratelyTransferTypeNum) {
                // 所有数据全部正常传输
                LogUtil.i(TAG, "All_Data_Transfer_Finish_Accurately");
                reportTransferAccuracyDetail(true, isIOS, DataTypeDefs.DataType.DATATYPE_NONE, resultCode, 0);
                if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_SUCC) {
                    if (isIOS) {
                        StatReporter.reportCount(90685);
                    } else {

                        StatReporter.reportCount(90583);

                        // For Android targets, an all-accurate success is further split by the
                        // connection type from ConnManager; values other than 0 and 1 add nothing.
                        final int connType = ConnManager.getInstance().getConnType();

                        switch (connType) {
                            case 1:
                                StatReporter.reportCount(90913);
                                break;
                            case 0:
                                StatReporter.reportCount(90914);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_CANCEL) {
                    if (isIOS) {
                        StatReporter.reportCount(90688);
                    } else {
                        StatReporter.reportCount(90586);
                    }
                } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_FAILED) {
                    if (isIOS) {
                        StatReporter.reportCount(90691);
                    } else {
                        StatReporter.reportCount(90589);
                    }
                }

            } else if (accuratelyTransferTypeNum < selectTypeSum - avoidTypeNum && accuratelyTransferTypeNum > 0) {
                // 部分数据正常传输
                reportTransferAccuracyDetail(true, isIOS, DataTypeDefs.DataType.DATATYPE_NONE, resultCode, 1);
                LogUtil.e(TAG, "Some_Data_Transfer_Finish_Accurately");

                if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_SUCC) {

                    if (isIOS) {
                        StatReporter.reportCount(90686);
                    } else {
                        StatReporter.reportCount(90584);
                    }

                } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_CANCEL) {
                    if (isIOS) {
                        StatReporter.reportCount(90689);
                    } else {
                        StatReporter.reportCount(90587);
                    }
                } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_FAILED) {
                    if (isIOS) {
                        StatReporter.reportCount(90692);
                    } else {
                        StatReporter.reportCount(90590);
                    }
                }
            } else if (accuratelyTransferTypeNum == 0) {
                // 没有数据正常传输
                reportTransferAccuracyDetail(true, isIOS, DataTypeDefs.DataType.DATATYPE_NONE, resultCode, 2);
                LogUtil.e(TAG, "NONE_Data_Transfer_Finish_Accurately");
                if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_SUCC) {
                    if (isIOS) {
                        StatReporter.reportCount(90687);
                    } else {
                        StatReporter.reportCount(90585);
                    }

                } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_CANCEL) {
                    if (isIOS) {
                        StatReporter.reportCount(90690);
                    } else {
                        StatReporter.reportCount(90588);
                    }
                } else if (resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_FAILED) {
                    if (isIOS) {
                        StatReporter.reportCount(90693);
                    } else {
                        StatReporter.reportCount(90591);
                    }
                }
            }
        }
        // Cleared on every path past the first check, so a later call reports nothing until
        // setSelectedTypeSizes runs again.
        selectedTypeSizes = null;
    }

    /**
     * 上报数据传输 准确率,获取新手机返回的传输结果
     * @param itemResult 传输的数据结果信息
     * @param summarys        新手机返回的数据统计信息
     * @param resultCode 数据传输的结果
     */
    public static void reportSummaryResult(List<TransferReport.ItemResult> itemResult, List<InitDataSummary> summarys, TransferReport.ItemResult.ResultCode resultCode, boolean isIOS) {

        // Both lists are needed; with either one null nothing is reported, not even the per-item
        // details.
        if (itemResult == null || summarys == null) {
            return;
        }

        // The overall result code is reported first, as a string, whatever the comparison below
        // finds.
        StatReporter.reportString(91970, resultCode.toString());

        int num = 0;
        int succNum = 0;

        // 统计软件传输数据信息
        for (InitDataSummary summary : summarys) {
            // Software summaries are reported separately. First comes the delivered count
            // (transferred plus repeat) of the first software result, then summary.num under one
            // of two ids chosen by whether tag is 1.
            if (summary.dataType == DataTypeDefs.DataType.DATATYPE_SOFTWARE) {
                for (TransferReport.ItemResult temp : itemResult) {
                    if (temp.dataType == DataTypeDefs.DataType.DATATYPE_SOFTWARE) {
                        LogUtil.i(TAG, "SOFT RECEIVE : " + Integer.toString(temp.repeatCount + temp.transferredCount));

                        StatReporter.reportString(91291, Integer.toString(temp.repeatCount + temp.transferredCount));
                        break;
                    }
                }

                if (summary.tag == 1) {
                    StatReporter.reportString(91183, Integer.toString(summary.num));

                } else {
                    StatReporter.reportString(91184, Integer.toString(summary.num));
                }

            }

            // 过滤掉拒绝的数据类型
            if (summary.refuseCode == 0 && summary.dataType != DataTypeDefs.DataType.DATATYPE_SOFTWARE && TypeUtil.isResultType(summary.dataType)) {

                // 过滤空Summary
                if (summary.num == 0 && summary.totalSize == 0) {
                    // A summary with zero items and zero size is skipped before counting, so it
                    // cannot lower the success ratio.
                    LogUtil.i(TAG, "INVALID SUM : " + summary.dataType);
                    continue;
                }
                // num counts only rated types: those not refused, not software, accepted by
                // TypeUtil.isResultType and not empty.
                num++;
                // 根据summary数据类型、结果等找到itemResult相应项
                // 判断是否有相同的数据类型
                for (TransferReport.ItemResult temp : itemResult) {
                    // Every result entry with the same data type is compared. A type with no
                    // matching entry still counts in num but never in succNum.
                    if (temp.dataType == summary.dataType) {
                        LogUtil.i(TAG, "type : " + summary.dataType + "  summary num : " + summary.num + "  repeatCount : " + temp.repeatCount + "   transferredCount : " + temp.transferredCount);

                        // Example: summary.num 20 with transferred 15 and repeat 5 counts as a
                        // success; 15 and 0 rates 1; 0 and 0 rates 2.
                        if (temp.repeatCount + temp.transferredCount == summary.num) {
                            succNum++;
                            reportTransferAccuracyDetail(false, isIOS, temp.dataType, temp.resultCode, 0);

                        } else if (temp.repeatCount + temp.transferredCount > 0) {
                            reportTransferAccuracyDetail(false, isIOS, temp.dataType, temp.resultCode, 1);

                        } else if (temp.repeatCount + temp.transferredCount == 0) {
                            reportTransferAccuracyDetail(false, isIOS, temp.dataType, temp.resultCode, 2);
                        }
                    }
                }
            }
        }

        // When no type qualified, no overall rating or phone state is sent.
        if (num > 0) {
            LogUtil.i(TAG, "sum ： " + num + "  succNum : " + succNum);
            if (succNum == num) {
                // 所有数据正常传输
                StatReporter.reportString(90831, !isIOS ? "android" : "ios");
                reportTransferAccuracyDetail(false, isIOS, DataTypeDefs.DataType.DATATYPE_NONE, resultCode, 0);
            } else if (succNum < num && succNum > 0) {
                // 部分数据正常传输
                StatReporter.reportString(90833, !isIOS ? "android" : "ios");
                reportTransferAccuracyDetail(false, isIOS, DataTypeDefs.DataType.DATATYPE_NONE, resultCode, 1);
                // Phone state is added only when the outcome is part or none accurate.
                reportPhoneState();
            } else if (succNum == 0) {
                // 没有数据正常传输
                StatReporter.reportString(90832, !isIOS ? "android" : "ios");
                reportTransferAccuracyDetail(false, isIOS, DataTypeDefs.DataType.DATATYPE_NONE, resultCode, 2);
                reportPhoneState();
            }
        }
        // Per-item details are sent whenever both lists are present, even when num is 0.
        reportTransferDetails(itemResult);
    }

    /**
     * 上报传输准确率
     */
    private static void reportTransferAccuracyDetail(boolean sender, boolean isIOS, DataTypeDefs.DataType dataType, TransferReport.ItemResult.ResultCode resultCode, @TransferAccuracy int result) {
        // Builds one event map from the role, data type, result code and target platform. It then
        // adds a pair of keys chosen by result (0 all, 1 part, 2 none), each pair holding a count
        // of 1 and the device id. Any other result adds no pair.
        Map<String, String> map = new HashMap<>();

        String transferRole = "sender";
        if (!sender) {
            transferRole = "receiver";
        }

        map.put("transfer_type", transferRole); // 发送、接收
        map.put("data_type", dataType.toString());
        map.put("data_result", resultCode.toString());
        map.put("dest_platform", isIOS ? "ios" : "android");
        String userID = DeviceInfo.getDeviceId();
        if (result == 0) {
            map.put("all_transfer_accurately_by_times", "1");
            map.put("all_transfer_accurately_by_user", userID);

        } else if (result == 1) {
            map.put("part_transfer_accurately_by_times", "1");
            map.put("part_transfer_accurately_by_user", userID);

        } else if (result == 2) {
            map.put("transfer_null_by_times", "1");
            map.put("transfer_null_by_user", userID);
        }

        LogUtil.i(TAG, map.toString());
        // The Beacon event is skipped on vivo devices running API 25 (Android 7.1) or older; the
        // StatReporter string below is still sent there.
        if (!(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1 && android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo"))) {
            UserAction.onUserAction("We_Share_Transfer_Data_Accuracy", true, -1, -1, map, true);
        }

        // The same map is flattened into key=value& pairs in HashMap iteration order with a
        // trailing ampersand, for example transfer_type=receiver&...&.
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : map.keySet()) {
            stringBuilder.append(key).append("=").append(map.get(key)).append("&");
        }

        StatReporter.reportString(91464, stringBuilder.toString());
    }

    private @interface TransferAccuracy {
    }

    /**
     * 上报数据传输结果
     */
    private static void reportTransferDetails(List<TransferReport.ItemResult> items) {
        if (items == null) {
            return;
        }

        // Throwable is caught so that a reporting error does not propagate to the caller.
        try {
            for (TransferReport.ItemResult tempItem : items) {

                // Nine fields are joined by semicolons in a fixed order: type, result code,
                // transferred, error code, failed, total, repeat, size and time cost.
                String transferInfo = tempItem.dataType + ";" + tempItem.resultCode + ";" + tempItem.transferredCount + ";" + tempItem.errorCode + ";" + tempItem.failedCount + ";" + tempItem.totalCount + ";" + tempItem.repeatCount + ";" + tempItem.totalSize + ";" + tempItem.timeCost;
                // Successful items go to one id, and items with every other result code go to
                // another.
                if (tempItem.resultCode == TransferReport.ItemResult.ResultCode.ETRANSENGINE_SUCC) {
                    StatReporter.reportString(91471, transferInfo);
                } else {
                    StatReporter.reportString(91472, transferInfo);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void reportPhoneState() {
        try {
            // Nothing is reported when StatusManager returns null; any Throwable here is likewise
            // caught and printed.
            TransferStatus statusInfo = StatusManager.getStatus(SdkGlobals.context);
            if (statusInfo == null)
                return;
            // 是否使用数据流量
            if (statusInfo.isUsingMobileData()) {
                // One of two counters is reported for mobile-data use and one of two for carrier
                // availability. The carrier name from ConfigManager2 follows only when a carrier
                // is available.
                StatReporter.reportCount(90226);
            } else {
                StatReporter.reportCount(90227);
            }

            if (statusInfo.isCarrierAvailable()) {
                StatReporter.reportCount(90228);
                // 运营商
                StatReporter.reportString(91473, ConfigManager2.getInstance(SdkGlobals.context).getCarrier());
            } else {
                StatReporter.reportCount(90229);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有数据传输完成，上报日志
     */
    private static void reportAllDataTransferFinish(boolean isIOS) {

        // These three helpers serve reportTransferResult when no per-type results arrived, each
        // choosing its id by target platform.
        if (isIOS) {
            StatReporter.reportCount(90687);
        } else {
            StatReporter.reportCount(90585);
        }
    }

    /**
     * 所有项传输取消
     */
    private static void reportAllDataTransferCancel(boolean isIOS) {

        // Cancel case: one id for iOS targets, another for Android.
        if (isIOS) {
            StatReporter.reportCount(90690);
        } else {
            StatReporter.reportCount(90588);
        }
    }

    /**
     * 所有项传输失败
     */
    private static void reportAllDataTransferFailed(boolean isIOS) {

        // Failure case, with its own pair of ids for iOS and Android targets.
        if (isIOS) {
            StatReporter.reportCount(90693);
        } else {
            StatReporter.reportCount(90591);
        }

    }

}
