/*
 * Suspend block that uploads fileName to OSS under objectKey using a token from getOssToken. It
 * then publishes an AliOssResult for that key to avatarSource.
 */
package app.ui.viewmodel

import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.pellavex.dralafen.App
import kotlinx.coroutines.CoroutineScope

/** 上传头像到 OSS，完成后写入 [AliOSSViewModel.avatarSource]。 */
class UploadAvatarContinuation(
    private val viewModel: AliOSSViewModel,
    private val objectKey: String,
    private val fileName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val ossBean = viewModel.getOssToken()
        val callback = AliOssResult(objectKey)
        val result: PutObjectResult = viewModel.aliOSSRepository.uploadFile(
            App.getInstance(), ossBean, fileName, objectKey
        )
        // This update runs only after uploadFile returns, so if the upload throws, avatarSource is
        // left unchanged.
        viewModel.avatarSource.value = callback
    }
}
