/*
 * Parses the landing page's ad order JSON string into a JSONObject when invoked. If parsing
 * throws, it logs the error and returns null.
 */
package com.tencent.ams.dynamicwidget.landingpage

import com.tencent.ams.dynamicwidget.utils.Log
import org.json.JSONObject

class AdInfoJsonParser(private val landingPage: DefaultLandingPageView) : () -> JSONObject? {

    override fun invoke(): JSONObject? {
        return try {
            JSONObject(landingPage.adInfo.orderJson)
        } catch (t: Throwable) {
            Log.e(
                "DefaultLandingPageView",
                "parse order json failed",
                t
            )
            null
        }
    }
}
