/*
 * Pairs an AccessTokenData value with a UserInfoData profile in one object.
 */
package com.pellavex.dralafen.network

data class WechatInfo (
    val accessTokenData: AccessTokenData,
    val userInfoData: UserInfoData
)
