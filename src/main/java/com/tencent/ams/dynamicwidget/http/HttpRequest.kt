/*
 * Base for one API call. A subclass supplies tag, path, method, body and a parser, and url() picks
 * the host from DWConfig. requestAsync wraps the call in a StatusTask that runs on the
 * high-priority pool. Its background step runs requestSync and then parseResponse. onPostExecute
 * sends a zero retCode to onRequestFinish and any other outcome to onRequestFailed with a
 * RequestError. mIsTaskRunning blocks a second request on the same instance until the first
 * completes or abort is called.
 */
package com.tencent.ams.dynamicwidget.http

import com.tencent.ams.dynamicwidget.DWConfig
import com.tencent.ams.dynamicwidget.utils.HttpUtil
import com.tencent.ams.dynamicwidget.utils.Log
import com.tencent.ams.dynamicwidget.utils.ThreadUtil
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

abstract class HttpRequest<Resp : HttpResponse> {
    companion object {
        private const val URL_HOST = "https://api.example"
        private const val TEST_URL_HOST = "https://test.api.example"
    }

    abstract val tag: String

    abstract val path: String

    abstract fun body(): String?

    @Method
    abstract val method: String

    /**
     * Holds the most recently started task so that abort can cancel it.
     */
    private var mTask: Task? = null
    private val mIsTaskRunning = AtomicBoolean(false)


    fun url(): String {
        // The test flag takes priority over a custom host. A null or empty reqHost falls back to
        // the default host.
        return if (DWConfig.isReqTestEnv) {
            TEST_URL_HOST + path
        } else if (DWConfig.reqHost?.isNotEmpty() == true) {
            DWConfig.reqHost + path
        } else {
            URL_HOST + path
        }
    }

    abstract fun parseResponse(data: String?): Resp

    fun requestSync(): String? {
        // Any method other than GET or POST sends nothing and returns null, which parseResponse
        // then receives.
        return when (method) {
            Method.GET -> {
                HttpUtil.getHttpJson(url())
            }
            Method.POST -> {
                HttpUtil.postHttpJson(url(), body()?.toByteArray())
            }
            else -> {
                null
            }
        }
    }

    /**
     * 任务的异步请求，内部会使用独立的线程池执行，外层无需启线程
     */
    @Synchronized
    fun requestAsync(requestHandler: RequestHandler<Resp>) {
        // A duplicate call is dropped with a warning, not queued. The flag is cleared only in
        // onPostExecute or abort, not in onCancelled.
        if (mIsTaskRunning.get()) {
            Log.w(tag, "request is running, cannot exec duplicate request")
            return
        }
        mIsTaskRunning.set(true)
        val task = Task(requestHandler)
        task.executeOnExecutor(taskExecutor())
        mTask = task
    }

    protected fun taskExecutor(): Executor {
        return ThreadUtil.getHighPriorityThreadPool()
    }

    fun abort(mayInterruptIfRunning: Boolean) {
        // The flag is cleared even when there is no task, so requestAsync can start again right
        // away.
        mTask?.cancel(mayInterruptIfRunning)
        mIsTaskRunning.set(false)
    }

    inner class Task(private val handler: RequestHandler<Resp>?) :
        StatusTask<Resp>() {

        override fun doInBackground(): Resp {
            return parseResponse(requestSync())
        }

        override fun onPreExecute() {
            Log.d(tag, "Task - onPreExecute, url: ${url()}")
        }

        override fun onCancelled() {
            Log.w(tag, "Task - onCancelled, url: ${url()}")
        }

        override fun onPostExecute(result: Resp?) {
            Log.i(tag, "Task - onPostExecute, url: ${url()}")
            mIsTaskRunning.set(false)
            // Only retCode 0 counts as success. A non-null result with another code becomes
            // SERVER_FAILED and carries its ret and msg.
            if (result != null && result.retCode == 0) {
                handler?.onRequestFinish(this@HttpRequest, result)
            } else {
                val e = if (result != null) {
                    RequestError(ErrorCode.SERVER_FAILED).apply {
                        ret = result.retCode
                        msg = result.msg
                    }
                } else {
                    RequestError(ErrorCode.HTTP_FAILED)
                }
                handler?.onRequestFailed(this@HttpRequest, e)
            }
        }

    }
}
