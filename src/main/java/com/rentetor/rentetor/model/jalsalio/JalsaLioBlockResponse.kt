package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class representing the api response to a lock / unlock request
 * @param message api response message
 * @param data boolean with the operation status
 */

data class JalsaLioBlockResponse (
    val message: String,
    val data: Boolean
)
