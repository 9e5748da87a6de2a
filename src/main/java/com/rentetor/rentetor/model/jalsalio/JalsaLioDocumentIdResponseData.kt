package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class representing the data of a document number validation response
 * @param completed validation status
 * @param updatedAt time of the latest update
 * @param documentNumber the validated document number
 */

data class JalsaLioDocumentIdResponseData (
    var completed: Boolean,
    var updatedAt: Long,
    var documentNumber: String
)
