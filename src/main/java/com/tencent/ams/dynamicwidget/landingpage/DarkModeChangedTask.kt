/*
 * Reapplies colors after a dark mode change by refreshing the card background and recoloring the
 * title, subtitle and descriptor text, which shares the subtitle color.
 */
package com.tencent.ams.dynamicwidget.landingpage

class DarkModeChangedTask(private val landingPage: DefaultLandingPageView) : Runnable {

    override fun run() {
        landingPage.updateCardViewBackground()
        landingPage.titleView?.setTextColor(landingPage.getTitleTextColor())
        landingPage.subTitleView?.setTextColor(landingPage.getSubTitleColor())
        landingPage.descriptorView?.setTextColor(landingPage.getSubTitleColor())
    }
}
