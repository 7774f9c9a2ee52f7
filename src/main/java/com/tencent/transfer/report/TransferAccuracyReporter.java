/*
 * Turns transfer outcomes into accuracy statistics: for each selected data type it compares how
 * many items were chosen with how many were transferred. It records per-type and overall results
 * as counters through StatReporter and as events through reportAccuracy. On the sending side,
 * setTypeSizes must be called first to store the selected counts in shared static state.
 * reportTransferResult then reads those counts, compares them with the per-type records and clears
 * them, so each report needs a fresh setTypeSizes. reportSummaryResult covers the receiving side
 * from the summaries the sender announced, without that shared state. Every count and event is
 * split by whether the peer is iOS.
 */
package com.tencent.transfer.report;

import android.os.Build;

import com.tencent.beacon.event.UserAction;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.sdk.access.InitDataSummary;
import com.tencent.transfer.sdk.access.TypeUtil;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord.EngineResult;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferAccuracyReporter {
    
    private static final String TAG                 = "a";
    /**
     * Selected item count per data type for the current sending session; null means no selection
     * is pending, and reportTransferResult resets it to null after reporting.
     */
    private static Map<UTransferDataType, Integer> typeSizes = null;
    
    
    /**
     * The map is stored by reference, so later changes by the caller show up in the report. types
     * must not be null, since its key set is walked here. The loop only builds a text line per
     * type and has no other effect.
     */
    public static void setTypeSizes(Map<UTransferDataType, Integer> types) {
        typeSizes = types;
        for (UTransferDataType type : types.keySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append("TYPE : ").append(type).append("       size : ")
                    .append(typeSizes.get(type));
        }
    }
    
    public static void reportTransferResult(Map<UTransferDataType, TransferRecord> records,
            EngineResult totalResult, boolean isIos) {
        
        
        // Without a stored selection nothing is reported, and typeSizes stays as it is.
        if (typeSizes == null || typeSizes.size() == 0) {
            return;
        }
        
        // With no per-type records at all, only one counter is sent, chosen by result and
        // platform; these are the same counters the nothing-accurate branch below uses. A result
        // other than success, cancel or failure sends nothing but still clears the selection.
        if (records.size() == 0) {
            if (totalResult == EngineResult.ETRANSENGINE_SUCC) {
                if (isIos) {
                    StatReporter.reportCount(90687);
                } else {
                    StatReporter.reportCount(90585);
                }
                
            } else if (totalResult == EngineResult.ETRANSENGINE_CANCEL) {
                if (isIos) {
                    StatReporter.reportCount(90690);
                } else {
                    StatReporter.reportCount(90588);
                }
                
            } else if (totalResult == EngineResult.ETRANSENGINE_FAILED) {
                if (isIos) {
                    StatReporter.reportCount(90693);
                } else {
                    StatReporter.reportCount(90591);
                }
                
                
            }
            typeSizes = null;
            return;
        }
        
        // Every selected type counts toward the total, including refused and software types; those
        // are subtracted later through skippedTypeNum. A selected type with no record is neither
        // skipped nor accurate, so it keeps the run from being fully accurate.
        int selectTypeSum = typeSizes.size();
        int accuratelyTransferTypeNum = 0;
        // types that were refused or are software, excluded from the accuracy count
        int skippedTypeNum = 0;
        for (UTransferDataType type : typeSizes.keySet()) {
            
            StringBuilder sb = new StringBuilder();
            sb.append("type : ").append(type);
            
            int selectCount = typeSizes.get(type);
            int transferCount = 0;
            if (records.containsKey(type)) {
                // Retried items count as transferred, so a type is accurate when successCount plus
                // retryCount equals the selected count exactly.
                transferCount = records.get(type).successCount
                        + records.get(type).retryCount;
                // Refused types and software are skipped and get no per-type event, whatever their
                // counts.
                if (records.get(type).task == EngineResult.ETRANSENGINE_REFUSED
                        || type == UTransferDataType.TRANSFER_SOFTWARE) {
                    skippedTypeNum++;
                } else {
                    // Example: with 10 contacts selected, 8 succeeded plus 2 retried gives 10, so
                    // the type is accurate (0). 6 transferred gives partial (1), and 0 gives
                    // nothing (2). Transferring more than were selected also lands in partial.
                    if (selectCount == transferCount) {
                        accuratelyTransferTypeNum++;
                        
                        // The first argument true makes reportAccuracy label these events as
                        // sender, and the type's own task result is sent rather than the overall
                        // one.
                        reportAccuracy(true, isIos, TypeUtil.convertDataType(type),
                                records.get(type).task, 0);
                        
                    } else if (transferCount > 0) {
                        reportAccuracy(true, isIos, TypeUtil.convertDataType(type),
                                records.get(type).task, 1);
                    } else if (transferCount == 0) {
                        reportAccuracy(true, isIos, TypeUtil.convertDataType(type),
                                records.get(type).task, 2);
                    }
                }
                
                sb = new StringBuilder();
                sb.append("select : ").append(selectCount).append("   transfer : ")
                        .append(transferCount);
            }
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append("SUCC  :    selectTypeSum :  ").append(selectTypeSum)
                .append("   accuratelyTransferTypeNum : ").append(accuratelyTransferTypeNum);
        
        // Example: of 3 selected types, software is skipped, leaving 2 valid; if 1 is accurate,
        // the partial branch runs. If every selected type was skipped, validTypeNum is 0 and
        // equals the accurate count of 0, so the fully accurate branch runs.
        // accuratelyTransferTypeNum never exceeds validTypeNum, because it counts only unskipped
        // types, each once.
        int validTypeNum = selectTypeSum - skippedTypeNum;
        if (validTypeNum == accuratelyTransferTypeNum) {
            reportAccuracy(true, isIos, DataType.DATATYPE_NONE, totalResult, 0);
            
            if (totalResult == EngineResult.ETRANSENGINE_SUCC) {
                if (isIos) {
                    StatReporter.reportCount(90685);
                } else {
                    StatReporter.reportCount(90583);
                    // On the non-iOS success path, the value from getSessionId picks one extra
                    // counter; any value other than 0 or 1 adds none.
                    int connMode = ApConnectManager.getInstance().getSessionId();
                    if (connMode == 0) {
                        StatReporter.reportCount(90914);
                    } else if (connMode == 1) {
                        StatReporter.reportCount(90913);
                    }
                }
            } else if (totalResult == EngineResult.ETRANSENGINE_CANCEL) {
                if (isIos) {
                    StatReporter.reportCount(90688);
                } else {
                    StatReporter.reportCount(90586);
                }
            } else if (totalResult == EngineResult.ETRANSENGINE_FAILED) {
                if (isIos) {
                    StatReporter.reportCount(90691);
                } else {
                    StatReporter.reportCount(90589);
                }
            }
            
        } else if (accuratelyTransferTypeNum < validTypeNum) {
            // Some but not all valid types matched, so one overall partial event is sent plus a
            // counter for the result and platform.
            if (accuratelyTransferTypeNum > 0) {
                reportAccuracy(true, isIos, DataType.DATATYPE_NONE, totalResult, 1);
                
                if (totalResult == EngineResult.ETRANSENGINE_SUCC) {
                    if (isIos) {
                        StatReporter.reportCount(90686);
                    } else {
                        StatReporter.reportCount(90584);
                    }
                } else if (totalResult == EngineResult.ETRANSENGINE_CANCEL) {
                    if (isIos) {
                        StatReporter.reportCount(90689);
                    } else {
                        StatReporter.reportCount(90587);
                    }
                } else if (totalResult == EngineResult.ETRANSENGINE_FAILED) {
                    if (isIos) {
                        StatReporter.reportCount(90692);
                    } else {
                        StatReporter.reportCount(90590);
                    }
                }
            } else if (accuratelyTransferTypeNum == 0) {
                // No valid type matched exactly; the counters here are the same ones sent above
                // when there are no records.
                reportAccuracy(true, isIos, DataType.DATATYPE_NONE, totalResult, 2);
                
                
                if (totalResult == EngineResult.ETRANSENGINE_SUCC) {
                    if (isIos) {
                        StatReporter.reportCount(90687);
                    } else {
                        StatReporter.reportCount(90585);
                    }
                } else if (totalResult == EngineResult.ETRANSENGINE_CANCEL) {
                    if (isIos) {
                        StatReporter.reportCount(90690);
                    } else {
                        StatReporter.reportCount(90588);
                    }
                } else if (totalResult == EngineResult.ETRANSENGINE_FAILED) {
                    if (isIos) {
                        StatReporter.reportCount(90693);
                    } else {
                        StatReporter.reportCount(90591);
                    }
                }
            }
        }
        
        // Clearing here makes a second report without a new setTypeSizes return at once.
        typeSizes = null;
    }
    
    // accuracyType: 0 = all transferred, 1 = partly transferred, 2 = nothing transferred
    private static void reportAccuracy(boolean isOs, boolean isIos, DataType type,
            EngineResult totalResult, int accuracyType) {
        // isOs chooses the transfer_type value: reportTransferResult passes true, giving sender,
        // and reportSummaryResult passes false, giving receiver.
        String transferType = "";
        if (isOs) {
            transferType = "sender";
        } else {
            transferType = "receiver";
        }
        // Both enum values go into the event as their names, so type and totalResult must not be
        // null.
        String dataType = type.toString();
        String dataResult = totalResult.toString();
        
        Map<String, String> eventMap = new HashMap<String, String>();
        
        eventMap.put("transfer_type", transferType);
        eventMap.put("data_type", dataType);
        eventMap.put("data_result", dataResult);
        
        String platform = "android";
        if (isIos) {
            platform = "ios";
        }
        eventMap.put("dest_platform", platform);
        // The device ID becomes the by-user value of whichever accuracy pair is set, while the
        // by-times value is always 1. An accuracyType outside 0 to 2 sends the event with neither
        // pair.
        String imei = DeviceInfo.getImei();
        
        if (accuracyType == 0) {
            eventMap.put("all_transfer_accurately_by_times", "1");
            eventMap.put("all_transfer_accurately_by_user", imei);
        } else if (accuracyType == 1) {
            eventMap.put("part_transfer_accurately_by_times", "1");
            eventMap.put("part_transfer_accurately_by_user", imei);
        } else if (accuracyType == 2) {
            eventMap.put("transfer_null_by_times", "1");
            eventMap.put("transfer_null_by_user", imei);
        }
        
        // no report on vivo devices with API level 25 or lower
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && Build.MANUFACTURER.equalsIgnoreCase("vivo"))) {
            return;
        }
        // Each call sends one named event, so the overall result and each per-type result arrive
        // as separate events.
        UserAction.onUserAction("We_Share_Transfer_Data_Accuracy", true, -1, -1,
                eventMap, true);
    }
    
    /**
     * Receiving-side counterpart: selected types come from the sender's summaries rather than
     * typeSizes, and the shared selection is neither read nor cleared. Null for either list
     * returns before anything is reported.
     */
    public static void reportSummaryResult(
            List<TransferRecord> records,
            List<InitDataSummary> summaries,
            EngineResult totalResult, boolean isIos) {
        
        if (records == null || summaries == null) {
            return;
        }
        
        int selectTypeSum = 0;
        int accuratelyTransferTypeNum = 0;
        for (InitDataSummary summary : summaries) {
            
            // Software is reported apart from the accuracy count. The first software record's
            // transferred count (success plus retry) goes to one counter. Then the announced
            // number goes to one of two counters, depending on whether tag is 1, even when no
            // software record exists.
            if (summary.dataType == DataType.DATATYPE_SOFTWARE) {
                for (TransferRecord record : records) {
                    if (record.dataType == DataType.DATATYPE_SOFTWARE) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("SOFT RECEIVE : ").append(
                                Integer.toString(record.successCount + record.retryCount));
                        
                        StatReporter.reportString(91291,
                                Integer.toString(record.successCount + record.retryCount));
                        
                        break;
                    }
                }
                if (summary.tag == 1) {
                    StatReporter.reportString(91183,
                            Integer.toString(summary.num));
                } else {
                    StatReporter.reportString(91184,
                            Integer.toString(summary.num));
                    
                }
            }
            
            // Only unrefused, non-software types accepted by TypeUtil.isResultType enter the
            // accuracy count.
            if (summary.refuseCode == 0
                    && ((summary.dataType != DataType.DATATYPE_SOFTWARE) && TypeUtil
                            .isResultType(summary.dataType))) {
                // A summary with neither items nor size is dropped before it is counted, so an
                // empty type does not lower the accurate share.
                if (summary.num == 0 && summary.totalSize == 0) {
                    
                    StringBuilder sb = new StringBuilder();
                    sb.append("INVALID SUM : ").append(summary.dataType);
                    continue;
                }
                
                // A counted summary with no matching record raises the total but not the accurate
                // count.
                selectTypeSum++;
                
                // Every record with the same data type is checked; the loop does not stop at the
                // first match.
                for (TransferRecord record : records) {
                    if (record.dataType == summary.dataType) {
                        
                        StringBuilder sb = new StringBuilder();
                        sb.append("type : ").append(summary.dataType).append("  summary num : ")
                                .append(summary.num).append("  repeatCount : ")
                                .append(record.retryCount).append("   transferredCount : ")
                                .append(record.successCount);
                        
                        // The same rule as on the sending side applies: retried plus succeeded
                        // must equal the announced number. For example, 20 announced with 18
                        // succeeded and 2 retried is accurate.
                        if (record.retryCount + record.successCount == summary.num) {
                            accuratelyTransferTypeNum++;
                            reportAccuracy(false, isIos, record.dataType, record.task, 0);
                            
                            
                        } else if (record.retryCount + record.successCount > 0) {
                            reportAccuracy(false, isIos, record.dataType, record.task, 1);
                            
                            
                        } else if (record.retryCount + record.successCount == 0) {
                            reportAccuracy(false, isIos, record.dataType, record.task, 2);
                            
                        }
                    }
                }
            }
        }
        
        // When no summary was counted, no overall counter or event is sent.
        if (selectTypeSum > 0) {
            
            StringBuilder sb = new StringBuilder();
            sb.append("sum ： ").append(selectTypeSum).append("  succNum : ")
                    .append(accuratelyTransferTypeNum);
            
            // Exactly one of three counters is sent, plus one overall receiver event carrying
            // totalResult rather than any per-type task result.
            if (accuratelyTransferTypeNum == selectTypeSum) {
                StatReporter.reportCount(90831);
                reportAccuracy(false, isIos, DataType.DATATYPE_NONE, totalResult, 0);
                
            } else if (accuratelyTransferTypeNum < selectTypeSum && accuratelyTransferTypeNum > 0) {
                StatReporter.reportCount(90833);
                reportAccuracy(false, isIos, DataType.DATATYPE_NONE, totalResult, 1);
                
            } else if (accuratelyTransferTypeNum == 0) {
                StatReporter.reportCount(90832);
                reportAccuracy(false, isIos, DataType.DATATYPE_NONE, totalResult, 2);
                
            }
        }
        
    }
}
