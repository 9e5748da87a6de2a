package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class to make payload for a document number validation
 * @param validationType type of validation to apply to the document number
 * @param documentNumber document number to validate
 */

data class JalsaLioDocumentIdRequest (
    var validationType: Int,
    var documentNumber: String
)
