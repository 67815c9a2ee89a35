/*
 * Gives each instance a 32-character nonce from SecureRandom, the current millisecond time, and
 * sign, which joins an API secret with both.
 */
package com.pellavex.dralafen.network

import com.pellavex.dralafen.App

import app.util.AppPrefs
import java.security.SecureRandom

open class BasicReq {
    val random = nonce()
    val timestamp = timestamp()
    /**
     * Declared after random and timestamp so both are already set; without an API config the
     * secret part is empty.
     */
    var sign = pellavexApiSecret() + random + timestamp
    private fun nonce(length: Int = 32): String {
        val source = "1234567890abcdefghijklmnopqrstuvwxyz"
        val size = source.length
        val secureRandom = SecureRandom()
        return (0 until length).map {
            val index = secureRandom.nextInt(size)
            source[index]
        }.joinToString(separator = "")
    }

    private fun timestamp(): String {
        return System.currentTimeMillis().toString()
    }

    private fun pellavexApiSecret(): String {
        return AppPrefs.getApiConfig(App.getInstance())?.pellavexApiSecret ?: ""
    }
}
