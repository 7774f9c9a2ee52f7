/*
 * Turns the reply to one recommendation request into a cached list, a callback and usage counts. A
 * null callback marks a preload from RecommendFetchTask, so only counts are reported. Otherwise
 * the callback from LocalLoadTask gets onServerLoaded, onServerEmpty or onError. Whichever branch
 * runs, onResult ends by counting down the latch shared with the task that sent the request, which
 * lets that task's await() return.
 */
package com.tencent.transfer.business;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import jce.batch.ItemContainerA;
import info.RecommendReply;

final class ServerResponseHandler implements ResponseCallback {

    final boolean isNew;
    final boolean isForFinish;
    /**
     * Null for preloads; each use is guarded, and the preload counters are reported instead.
     */
    final RecommendManager.RecommendCallback callback;
    /**
     * Owned by the sending task: a count of one for LocalLoadTask, or four counts shared by four
     * handlers for RecommendFetchTask.
     */
    final CountDownLatch latch;

    ServerResponseHandler(final boolean isNew, final boolean isForFinish,
            final RecommendManager.RecommendCallback callback, final CountDownLatch latch) {
        this.isNew = isNew;
        this.isForFinish = isForFinish;
        this.callback = callback;
        this.latch = latch;
    }

    @Override
    public final void onResult(int requestId, int cmd, int retCode, int dataRetCode,
            JceStruct response) {
        new StringBuilder("retCode : ").append(retCode).append("   dataRetCode : ")
                .append(dataRetCode);
        // The retCode and dataRetCode parameters only feed the reported strings; success is judged
        // by the container's retCode and the first reply's retCode. Any other response type,
        // including null, takes the final failure branch.
        if (response instanceof ItemContainerA) {
            ItemContainerA iContainerA = (ItemContainerA) response;
            if (iContainerA.retCode == 0) { // 响应retCode为0
                // A successful container with no replies counts as an error, not as empty data.
                if (iContainerA.replies == null || iContainerA.replies.isEmpty()) {
                    if (callback != null) {
                        callback.onError();
                        if (isNew) {
                            StatReporter.reportCount(90333);
                        } else {
                            StatReporter.reportCount(90346);
                        }
                    } else {
                        if (isNew) {
                            StatReporter.reportCount(90338);
                        } else {
                            StatReporter.reportCount(90351);
                        }
                    }
                } else {
                    // Only the first reply is read, since buildRequest sends a single query.
                    RecommendReply rr = iContainerA.replies.get(0);
                    if (rr != null) {
                        // Data is used only when the reply retCode is 0 and entries holds at least
                        // one item; every other case goes to onServerEmpty.
                        if (rr.retCode == 0 && rr.entries != null && !rr.entries.isEmpty()) {
                            // 响应dataRetCode为0，且实体对象不能为null或空
                            ArrayList<RecommendItem> listServer = RecommendManager
                                    .convertAndCache(rr.entries, isNew, isForFinish);
                            // The list has already been converted and written to cache before this
                            // point, so a preload with no callback still fills the cache.
                            if (callback != null) {
                                callback.onServerLoaded(listServer);
                                if (isNew) {
                                    StatReporter.reportCount(90332);
                                } else {
                                    StatReporter.reportCount(90345);
                                }
                            } else {
                                if (isNew) {
                                    StatReporter.reportCount(90337);
                                } else {
                                    StatReporter.reportCount(90350);
                                }
                            }
                        } else {
                            // Reached for a non-zero reply retCode as well as for null or empty
                            // entries.
                            if (callback != null) {
                                callback.onServerEmpty();
                                if (isNew) {
                                    // 动态服务器返回空的数据
                                    StatReporter
                                            .reportCount(90363);
                                } else {
                                    StatReporter
                                            .reportCount(90364);
                                }
                            } else {
                                if (isNew) {
                                    // 动态预加载命中服务器返回空的数据
                                    StatReporter
                                            .reportCount(90365);
                                } else {
                                    StatReporter
                                            .reportCount(90366);
                                }
                            }
                        }
                    } else { // rr为null
                        // A null first reply counts as an error and also reports the raw codes.
                        if (callback != null) {
                            callback.onError();
                            if (isNew) {
                                StatReporter.reportCount(90333);
                                // The codes are joined with a pipe: retCode 3 and dataRetCode -1
                                // give "3|-1".
                                StatReporter.reportString(91180,
                                        Integer.toString(retCode) + "|"
                                                + Integer.toString(dataRetCode));
                            } else {
                                StatReporter.reportCount(90346);
                                StatReporter.reportString(91181,
                                        Integer.toString(retCode) + "|"
                                                + Integer.toString(dataRetCode));
                            }
                        } else {
                            if (isNew) {
                                StatReporter.reportCount(90338);
                                StatReporter.reportString(91178,
                                        Integer.toString(retCode) + "|"
                                                + Integer.toString(dataRetCode));
                            } else {
                                StatReporter.reportCount(90351);
                                StatReporter.reportString(91179,
                                        Integer.toString(retCode) + "|"
                                                + Integer.toString(dataRetCode));
                            }
                        }
                    }
                }
            } else { // 响应retCode不为0
                // No raw-code string is reported for a non-zero container retCode, unlike the
                // null-reply and wrong-type branches.
                if (callback != null) {
                    // 动态 网络请求出错
                    callback.onError();
                    if (isNew) {
                        StatReporter.reportCount(90333);
                    } else {
                        StatReporter.reportCount(90346);
                    }
                } else {
                    if (isNew) {
                        // 预加载 网络请求出错
                        StatReporter.reportCount(90338);
                    } else {
                        // 预加载 网络请求出错
                        StatReporter.reportCount(90351);
                    }
                }
            }
        } else {
            // The counters match the other error branches: 90333 or 90346 with a callback, 90338
            // or 90351 for a preload, plus a string under 91180 or 91181 with a callback and 91178
            // or 91179 for a preload.
            if (callback != null) {
                // 动态 网络请求出错
                callback.onError();
                if (isNew) {
                    StatReporter.reportCount(90333);
                    StatReporter.reportString(91180,
                            Integer.toString(retCode) + "|" + Integer.toString(dataRetCode));
                } else {
                    StatReporter.reportCount(90346);
                    StatReporter.reportString(91181,
                            Integer.toString(retCode) + "|" + Integer.toString(dataRetCode));
                }
            } else {
                if (isNew) {
                    // 预加载 网络请求出错
                    StatReporter.reportCount(90338);
                    StatReporter.reportString(91178,
                            Integer.toString(retCode) + "|" + Integer.toString(dataRetCode));
                } else {
                    // 预加载 网络请求出错
                    StatReporter.reportCount(90351);
                    StatReporter.reportString(91179,
                            Integer.toString(retCode) + "|" + Integer.toString(dataRetCode));
                }
            }
        }

        // Reached after every branch, releasing one count of the sender's latch after the cache
        // write and the callback.
        latch.countDown();
    }
}
