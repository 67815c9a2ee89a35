/*
 * Immutable pair of an image string and a URL string.
 */
package com.pellavex.dralafen.network

data class Ads(
    val image: String,
    val url: String
)
