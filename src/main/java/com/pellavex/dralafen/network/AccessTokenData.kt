/*
 * Immutable holder for an access token, its expiry, refresh token, scope and ids.
 */
package com.pellavex.dralafen.network

data class AccessTokenData(
    val accessToken: String,
    val expiresIn: Int,
    val openId: String,
    val refreshToken: String,
    val scope: String,
    val unionId: String
)
