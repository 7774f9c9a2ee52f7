/*
 * Supplies the card view height: 325 dp converted to pixels.
 */
package com.tencent.ams.dynamicwidget.landingpage

import com.tencent.ams.dynamicwidget.utils.Utils

object CardViewHeight : () -> Float {
    override fun invoke(): Float {
        return Utils.dp2px(325f)
    }
}
