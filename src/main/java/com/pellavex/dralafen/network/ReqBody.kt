/*
 * Envelope sent by the interceptor: the RSA-encrypted key and the AES-encrypted request.
 */
package com.pellavex.dralafen.network

data class ReqBody (
    val key: String,
    val param: String
)
