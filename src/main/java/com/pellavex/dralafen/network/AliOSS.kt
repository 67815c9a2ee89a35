package com.pellavex.dralafen.network

/**
 * 阿里OSS信息
 */
data class AliOSS(
    /**
     * 用户的 accessKeyId
     */
    val accessKeyId: String,
    /**
     * 用户的 accessKeySecret
     */
    val accessKeySecret: String,
    /**
     * 用户的 securityToken
     */
    val securityToken: String,
    /**
     * 用户的过期时间
     */
    val expiration: String,
    /**
     * 用户的刷新时间
     */
    val lastRefreshTime: String,
    /**
     * 服务节点
     */
    val endPoint: String,
    /**
     * 桶名称
     */
    val bucketName: String,
)
