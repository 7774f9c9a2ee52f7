/*
 * Integer codes for the ways a landing page is closed: unlike button, top area, downward swipe,
 * rightward swipe.
 */
package com.tencent.ams.dynamicwidget.landingpage

open class CloseClickArea {
    companion object {
        /**
         * 不喜欢按钮
         */
        const val UnlikeBtn = 0

        /**
         * 顶部
         */
        const val TopBgView = 1

        /**
         * 下拉
         */
        const val SlideDown = 2

        /**
         * 向右滑动
         */
        const val SlideRight = 3
    }
}
