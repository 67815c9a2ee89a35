/*
 * Nullable text profile fields for a user, including height and weight.
 */
package com.pellavex.dralafen.network

data class User(val headImgKey: String?, val name: String?, val sex: String?, val birthDay: String?, val height: String?, val weight: String?)
