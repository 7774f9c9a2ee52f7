/*
 * Thin wrappers around the HttpUtils GET and POST JSON calls, which return the response as a
 * String or null. The shorter overloads fill in a timeout of 30000 and one retry, then chain down
 * to the four-argument form.
 */
package com.tencent.ams.dynamicwidget.utils

import com.tencent.ams.dsdk.utils.HttpUtils

/**
 * Http工具类
 */
object HttpUtil {

    private const val DEFAULT_TIMEOUT = 30000
    private const val DEFAULT_RETRY_TIMES = 1

    fun getHttpJson(urlStr: String): String? {
        return getHttpJson(urlStr, DEFAULT_TIMEOUT)
    }

    fun getHttpJson(urlStr: String, timeout: Int): String? {
        return  getHttpJson(urlStr, timeout, DEFAULT_RETRY_TIMES)
    }

    fun getHttpJson(urlStr: String, timeout: Int, maxRetryTimes: Int): String? {
        return HttpUtils.getHttpJson(urlStr, timeout, maxRetryTimes)
    }

    fun postHttpJson(urlStr: String, body: ByteArray?): String? {
        return postHttpJson(urlStr, body, DEFAULT_TIMEOUT)
    }

    fun postHttpJson(urlStr: String, body: ByteArray?, timeout: Int): String? {
        return postHttpJson(urlStr, body, timeout, DEFAULT_RETRY_TIMES)
    }

    /**
     * The body is passed through as is and may be null.
     */
    fun postHttpJson(urlStr: String, body: ByteArray?, timeout: Int, maxRetryTimes: Int): String? {
        return HttpUtils.postHttpJson(urlStr, body, timeout, maxRetryTimes)
    }
}
