/*
 * Carries a nip string plus an optional pan that defaults to null when omitted.
 */
package com.rentetor.rentetor.model.jalsalio

data class JalsaLioUpdateNipRequest (
    val nip: String,
    val pan: String? = null
)
