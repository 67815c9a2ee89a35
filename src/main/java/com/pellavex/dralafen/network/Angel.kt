/*
 * Immutable bundle of a head image key, welcome title, welcome text and account name.
 */
package com.pellavex.dralafen.network

data class Angel(
    val headImgKey: String,
    val welcomeTitle: String,
    val welcome: String,
    val wechatAccount: String
)
