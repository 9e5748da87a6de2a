/*
 * Holds an eligibility flag, a status string and a reposition flag for one stage.
 */
package com.rentetor.rentetor.model.jalsalio

data class JalsaLioStageStatus (
    val eligible: Boolean,
    val status: String,
    val reposition: Boolean
)
