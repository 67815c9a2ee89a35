/*
 * Non-null user profile fields; sex is an integer and privilege an untyped list.
 */
package com.pellavex.dralafen.network

data class UserInfoData(
    val city: String,
    val country: String,
    val headImgUrl: String,
    val language: String,
    val nickName: String,
    val openId: String,
    val privilege: List<Any>,
    val province: String,
    val sex: Int,
    val unionId: String
)
