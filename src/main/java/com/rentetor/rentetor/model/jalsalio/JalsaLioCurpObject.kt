package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class representing the curp object of the curp response
 * @param curp the curp
 * @param completed validation status
 */

data class JalsaLioCurpObject (
    val curp: String,
    var completed: Boolean? = null
)
