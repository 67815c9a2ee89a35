/*
 * Downloads a URL on the IO dispatcher and streams the body into a fixed cache file, reporting
 * progress by bytes as it goes. It then returns a file Uri for that cache file. If the response is
 * not a success, it deletes the cache file and throws an HttpException.
 */
package app.data

import android.content.Context
import android.net.Uri
import app.ui.viewmodel.OssProgress
import app.util.FileUtils
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.FileOutputStream

suspend fun downloadFile(
    url:String,
    context: Context,
    onProgress: (OssProgress) -> Unit
):Uri = withContext(Dispatchers.IO) {
    val response = RetrofitManager.getApiConfig().downloadFile(url)
    // Every call writes to the same cache name, so each download replaces the one before it.
    val cacheFile = FileUtils.getCacheFile(context, "/download/pdf/", "sample.pdf")
    if (response.isSuccessful){
        val fos = FileOutputStream(cacheFile)
        val body = response.body()
        val inputStream = body?.byteStream()
        try {
            val buffer = ByteArray(8192)
            var len: Int
            var sum = 0L
            val contentLength = body?.contentLength() ?: throw NullPointerException()
            // Progress starts at zero and then reports the running sum after each read. For a
            // 20000-byte body that is 0 of 20000, then rising sums until 20000 of 20000.
            onProgress(OssProgress(0,contentLength))
            while (inputStream?.read(buffer).let { len = it ?: throw NullPointerException();len } != -1) {
                fos.write(buffer, 0, len)
                sum += len
                onProgress(OssProgress(sum,contentLength))
            }
            fos.flush()
        } finally {
            fos.close()
            inputStream?.close()
        }
    }else{
        response.errorBody()?.string()
        // No file is left behind for the cache check to serve, and the caller gets the error.
        cacheFile.delete()
        throw HttpException(response)
    }
    Uri.fromFile(cacheFile)
}
