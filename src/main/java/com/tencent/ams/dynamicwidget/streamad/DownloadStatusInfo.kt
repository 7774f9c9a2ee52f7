package com.tencent.ams.dynamicwidget.streamad

/**
 * 更新动态广告卡片下载状态的数据
 * @param status 状态，参考[IDownloadStatus.DownloadStatus]
 * @param progress 进度
 * @param text 文本
 */
internal data class DownloadStatusInfo(val status: Int, val progress: Float, val text: String)
