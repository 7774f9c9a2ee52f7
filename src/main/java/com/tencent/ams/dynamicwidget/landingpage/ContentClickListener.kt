/*
 * Forwards content clicks to the landing page's ad-click handler, passing its stored touch-down
 * coordinates.
 */
package com.tencent.ams.dynamicwidget.landingpage

import android.view.View

class ContentClickListener(private val landingPage: DefaultLandingPageView) : View.OnClickListener {

    override fun onClick(v: View?) {
        landingPage.onAdClick(landingPage.touchDownX, landingPage.touchDownY)
    }
}
