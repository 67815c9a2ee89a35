package app.ui.viewmodel

import com.pellavex.dralafen.App

/**
 * Downloads objectKey into "/download/img/" and posts the URI to angelResult, with no cache check.
 */
suspend fun AliOSSViewModel.downloadAngel(objectKey: String) {
    val aliOssResult = AliOssResult(objectKey)
    val oss = getOssToken()
    val uri = aliOSSRepository.downloadFile(
        App.getInstance(), oss, objectKey, "/download/img/", null
    )
    aliOssResult.downloadResult = uri
    angelResult.value = aliOssResult
}
