/*
 * Resolves a report PDF to a Uri for AliOSSViewModel.uriResult by trying three sources in order.
 * The first is a cached file under the external cache's /download/pdf/ folder, the second is the
 * configured sample URL for sample.pdf, and the last is OSS with a token from getOssToken. Each
 * branch sets uriResult once and then stops. Both download paths report progress to
 * downloadProgress as OssProgress values, through two inner adapters that match the two callback
 * shapes.
 */
package app.ui.viewmodel

import android.net.Uri
import android.text.TextUtils
import app.data.downloadFile
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.pellavex.dralafen.App
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 下载报表 PDF：本地缓存已有则直接返回，示例文件走接口下载，其余从 OSS 下载。 */
class DownloadReportContinuation(
    private val viewModel: AliOSSViewModel,
    private val fileName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val application = App.getInstance()
        val localPath = application.externalCacheDir.toString() + "/download/pdf/"
        val localFile = File(localPath, fileName)
        // A cached file skips all network work, and an existing file of that name is returned as
        // it is.
        if (localFile.exists()) {
            val notifyUri = File(application.externalCacheDir.toString() + "/download/pdf/", fileName)
            viewModel.uriResult.value = Uri.fromFile(notifyUri)
            return
        }

        // The match is exact and case-sensitive, so Sample.pdf falls through to the OSS path.
        if (TextUtils.equals(fileName, "sample.pdf")) {
            val progressCallback = ProgressForwarder()
            val downloadUrl = viewModel.apiRepository.apiConfig.sample
            val result = withContext(Dispatchers.IO) {
                downloadFile(downloadUrl, application, progressCallback)
            }
            viewModel.uriResult.value = result
            return
        }

        // Any other name needs OSS credentials first, and the download is given the same
        // /download/pdf/ subpath checked above.
        val ossBean = viewModel.getOssToken()
        val progressListener = ProgressListener()
        val result = viewModel.aliOSSRepository.downloadFile(
            App.getInstance(), ossBean, fileName, "/download/pdf/", progressListener
        )
        viewModel.uriResult.value = result
    }

    /**
     * Adapts the sample download's function-style progress callback to downloadProgress.
     */
    private inner class ProgressForwarder : (OssProgress) -> Unit {
        override fun invoke(progress: OssProgress) {
            viewModel.downloadProgress.postValue(progress)
        }
    }

    /**
     * Wraps the OSS SDK's byte counts as OssProgress(currentSize, totalSize). postValue may be
     * called off the main thread.
     */
    private inner class ProgressListener : OSSProgressCallback<GetObjectRequest> {
        override fun onProgress(request: GetObjectRequest, currentSize: Long, totalSize: Long) {
            viewModel.downloadProgress.postValue(OssProgress(currentSize, totalSize))
        }
    }
}
