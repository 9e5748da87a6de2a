package com.rentetor.rentetor.model.jalsalio

/**
 * [featureName] JalsaLio
 * Data class representing the api response to a document number validation
 * @param statusCode api response status code
 * @param message api response message
 * @param data object with the operation response
 */

data class JalsaLioDocumentIdResponse (
    var statusCode: Int,
    var message: String,
    var data: JalsaLioDocumentIdResponseData
)
