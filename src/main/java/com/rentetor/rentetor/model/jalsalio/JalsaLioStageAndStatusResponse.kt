/*
 * Wraps a reply holding a message, its stage data and an optional error list, null when absent.
 */
package com.rentetor.rentetor.model.jalsalio

data class JalsaLioStageAndStatusResponse (
    val message: String,
    val data: JalsaLioStageData,
    val errors: List<String>? = null
)
