package com.pellavex.dralafen.network

/**
 * API 接口
 */
data class ApiUrl(
    /**
     * 描述
     */
    val description: String,
    /**
     * 特殊请求参数
     */
    val param: String,
    /**
     * 备注
     */
    val remark: String,
    /**
     * 地址
     */
    val url: String
)
