/*
 * Pairs a stage number with the status flags reported for that stage.
 */
package com.rentetor.rentetor.model.jalsalio

data class JalsaLioStageData (
    val stage: Int,
    val stageStatus: JalsaLioStageStatus
)
