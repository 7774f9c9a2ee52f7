/*
 * String constants for the HTTP verbs that requestSync dispatches on.
 */
package com.tencent.ams.dynamicwidget.http

@Retention(AnnotationRetention.SOURCE)
annotation class Method {
    companion object {
        const val GET = "get"
        const val POST = "post"
    }
}
