/*
 * Pairs a Boolean captcha check result with a string value named x.
 */
package com.pellavex.dralafen.network

data class CaptchaImageCheck (
    val check: Boolean,
    val x: String
)
