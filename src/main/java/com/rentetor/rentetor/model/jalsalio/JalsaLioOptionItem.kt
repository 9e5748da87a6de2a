package com.rentetor.rentetor.model.jalsalio

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The option field holds one of the companion constants; keep their values distinct.
 */
data class JalsaLioOptionItem(
    val option: Int,                        // LOCK_UNLOCK or CHANGE_NIP
    @param:StringRes val textRes: Int,      // Resource ID for the text
    @param:DrawableRes val icon: Int        // Resource ID for the icon
) {
    companion object {
        const val LOCK_UNLOCK = 1
        const val CHANGE_NIP = 2
    }
}
