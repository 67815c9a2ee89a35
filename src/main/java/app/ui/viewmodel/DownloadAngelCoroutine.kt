/*
 * Downloads an image by object key with a cached or fresh OSS token and posts it to angelResult.
 * DownloadAngelCoroutine wraps this as a suspend block for Java callers.
 */
package app.ui.viewmodel

import com.pellavex.dralafen.App
import kotlinx.coroutines.CoroutineScope

suspend fun AliOSSViewModel.downloadAngel(objectKey: String) {
    val aliOssResult = AliOssResult(objectKey)
    val oss = getOssToken()
    val uri = aliOSSRepository.downloadFile(
        App.getInstance(), oss, objectKey, "/download/img/", null
    )
    aliOssResult.downloadResult = uri
    // Unlike downloadAvatar, this reads and writes no cache, so each call downloads again. The
    // assignment needs the main thread.
    angelResult.value = aliOssResult
}

/** The block form in which Java launches [downloadAngel]. */
class DownloadAngelCoroutine(private val viewModel: AliOSSViewModel, private val objectKey: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = viewModel.downloadAngel(objectKey)
}
