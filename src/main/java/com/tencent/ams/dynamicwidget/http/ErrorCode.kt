/*
 * Integer codes for RequestError: HTTP_FAILED when no result object arrives, SERVER_FAILED for a
 * non-zero retCode.
 */
package com.tencent.ams.dynamicwidget.http

@Retention(AnnotationRetention.SOURCE)
annotation class ErrorCode {
    companion object {
        /**
         * HTTP请求失败
         */
        const val HTTP_FAILED = 1

        /**
         * Server返回错误
         */
        const val SERVER_FAILED = 2
    }
}
