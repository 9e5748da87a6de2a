package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class to make payload to lock or unlock the bp-card
 * @param lockCard define if card is to be locked or unlocked
 * @param lockingReason reason code, "004" by default
 */

data class JalsaLioBlockRequest (val lockCard: Boolean, val lockingReason : String = "004")
