package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class representing the api response carrying the curp object
 * @param message api response message
 * @param data object with the operation response
 */

data class JalsaLioCurpResponse (
    val message: String,
    val data: JalsaLioCurpObject
)
