package com.pellavex.dralafen.network

/**
 * Every ApiUrl field, rsaPublicKey, pellavexApiSecret and advertisement has no default and must be
 * supplied; the seven link strings fall back to fixed addresses when omitted. Equality and copy()
 * cover every constructor field.
 */
data class ApiConfig(
    val `000001`: ApiUrl,
    val `000002`: ApiUrl,
    val `000003`: ApiUrl,
    val `000004`: ApiUrl,
    val `000005`: ApiUrl,
    val `000006`: ApiUrl,
    val `000007`: ApiUrl,
    val `000008`: ApiUrl,
    val `000009`: ApiUrl,
    val `000010`: ApiUrl,
    val `000011`: ApiUrl,
    val `000012`: ApiUrl,
    val `000013`: ApiUrl,
    val `000014`: ApiUrl,
    val `000015`: ApiUrl,
    val `000016`: ApiUrl,
    val `000017`: ApiUrl,
    val `000018`: ApiUrl,
    val `000019`: ApiUrl,
    val `000020`: ApiUrl,
    val `000021`: ApiUrl,
    val `000022`: ApiUrl,
    val healthyCurriculum: String = "https://www.vendor.example/jiankangfm/",
    val homePageVideo: String = "https://media.vendor.example/APP/HOMEVIDEO.mp4",
    val privacyAgreement: String = "https://www.vendor.example/privacy-policy",
    val serviceAgreement: String = "https://www.vendor.example/service",
    val usingCourse: String = "https://www.vendor.example/howtouse/",
    val sample: String = "https://files.vendor.example/APP/sample.pdf",
    val aliyunOssEndpoint: String = "https://oss-cn-shenzhen.aliyuncs.com",
    val rsaPublicKey: String,
    val pellavexApiSecret: String,
    val advertisement: List<Ads>
)
