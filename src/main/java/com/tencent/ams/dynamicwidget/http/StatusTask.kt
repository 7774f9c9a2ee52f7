/*
 * Single-use background task with a PENDING, RUNNING, FINISHED lifecycle. executeOnExecutor calls
 * onPreExecute on the caller's thread, then submits a FutureTask whose worker runs doInBackground.
 * The worker passes the result to finish, which calls onPostExecute, or onCancelled if the future
 * was cancelled, and then marks the task FINISHED. Callbacks run on the thread executing the
 * future, with no hop to another thread. If the future ends before the worker starts, done()
 * delivers the callback instead, so each run reports once.
 */
package com.tencent.ams.dynamicwidget.http

import com.tencent.ams.dynamicwidget.utils.Log
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

abstract class StatusTask<Result> {
    enum class Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,

        /**
         * Indicates that the task is running.
         */
        RUNNING,

        /**
         * Indicates that [onPostExecute] or [onCancelled] has finished.
         */
        FINISHED
    }

    /**
     * Set when the worker starts. It tells done() that call() has reached, or will reach, finish
     * itself.
     */
    private val mTaskInvoked = AtomicBoolean()
    private val mWorker: Callable<Result?> = object : Callable<Result?> {
        override fun call(): Result? {
            mTaskInvoked.set(true)
            // finish runs here, before the future completes, so onPostExecute sees the result
            // before any get() caller does.
            return postResult(doInBackground())
        }
    }
    private val mFuture: FutureTask<Result?>

    private fun postResultIfNotInvoked(result: Result?) {
        val wasTaskInvoked = mTaskInvoked.get()
        // Covers a cancel before the worker ran: call() never reached finish, so this is the only
        // callback.
        if (!wasTaskInvoked) {
            postResult(result)
        }
    }

    private fun postResult(result: Result?): Result? {
        finish(result)
        return result
    }

    abstract fun doInBackground(): Result?
    abstract fun onPreExecute()
    abstract fun onCancelled()
    abstract fun onPostExecute(result: Result?)
    /**
     * Private overload that drops the result, so finish can pass it in either branch.
     */
    private fun onCancelled(result: Result?) {
        onCancelled()
    }

    val isCancelled: Boolean
        get() = mFuture.isCancelled

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return mFuture.cancel(mayInterruptIfRunning)
    }

    /**
     * Volatile because the executor thread writes FINISHED while other threads may read it.
     */
    @Volatile
    var status: Status = Status.PENDING
        private set
    @Throws(InterruptedException::class, ExecutionException::class)
    fun get(): Result? {
        return mFuture.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    operator fun get(timeout: Long, unit: TimeUnit?): Result? {
        return mFuture[timeout, unit]
    }

    /**
     * 需要处理执行线程池
     * */
    fun executeOnExecutor(exec: Executor?) {
        requireNotNull(exec) { "Cannot execute task in a null executor." }
        // Each instance may run once. A second call throws IllegalStateException with a message
        // that depends on the status.
        check(status == Status.PENDING) {
            when (status) {
                Status.RUNNING -> "Cannot execute task: the task is already running."
                Status.FINISHED -> "Cannot execute task: the task has already been executed " +
                        "(a task can be executed only once)"
                else -> ""
            }
        }
        // Status is set before onPreExecute, so a call back into executeOnExecutor from
        // onPreExecute fails the check.
        status = Status.RUNNING
        onPreExecute()
        exec.execute(mFuture)
    }

    private fun finish(result: Result?) {
        // A cancel that lands while doInBackground is running still arrives here, so the computed
        // result goes to onCancelled.
        if (isCancelled) {
            onCancelled(result)
        } else {
            onPostExecute(result)
        }
        status = Status.FINISHED
    }

    companion object {
        private const val TAG = "StatusTask"
    }

    init {
        mFuture = object : FutureTask<Result?>(mWorker) {
            protected override fun done() {
                try {
                    // This get() does not block, because done() runs only after completion. A
                    // cancelled future throws CancellationException, which is handled below.
                    postResultIfNotInvoked(get())
                } catch (e: InterruptedException) {
                    Log.w(TAG, "An error occurred while executing doInBackground(): " + e.message)
                } catch (e: ExecutionException) {
                    // Exceptions from doInBackground are rethrown from done() with their cause
                    // unwrapped. They propagate out of the future's run on the executor thread
                    // instead of staying stored in the future.
                    throw RuntimeException("An error occurred while executing doInBackground()",
                        e.cause)
                } catch (e: CancellationException) {
                    // Cancelled before the worker started: a null result is reported, and finish
                    // routes it to onCancelled.
                    postResultIfNotInvoked(null)
                } catch (t: Throwable) {
                    throw RuntimeException("An error occurred while executing "
                            + "doInBackground()", t)
                }
            }
        }
    }
}
