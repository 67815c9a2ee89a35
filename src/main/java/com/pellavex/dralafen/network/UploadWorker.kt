/*
 * Uploads one local file to object storage as a background WorkManager job, then reports the
 * uploaded name to the API and deletes the local copy. doWork reads filePath and fileName from
 * input data and gets a storage token from getOssToken, which is cached in AppPrefs and refreshed
 * when stale. It uploads on the IO dispatcher and calls addDataSwitch only after a successful
 * upload.
 */
package com.pellavex.dralafen.network

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.AliOssRepository
import app.data.AddDataSwitchCoroutine
import app.data.ApiRepository
import app.data.ossToken
import app.util.AppPrefs
import com.pellavex.dralafen.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class UploadWorker(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {

    val mContext: Context = context

    /**
     * Registers the uploaded name as a data key through the API with the stored access token; any
     * exception propagates to doWork.
     */
    suspend fun addDataSwitch(dataKey: String) {
        val accessToken = AppPrefs.getAccessToken(App.getInstance())
        val repository = ApiRepository.instance
        withContext(Dispatchers.IO) {
            AddDataSwitchCoroutine(repository, accessToken, dataKey)()
        }
    }

    override suspend fun doWork(): Result = coroutineScope {

        val filePath = inputData.getString("filePath") ?: ""
        val fileName = inputData.getString("fileName") ?: ""

        val uploadResult =
            async(Dispatchers.IO) {
                val ossToken = getOssToken()
                AliOssRepository.getInstance().uploadFile(mContext, ossToken, filePath, fileName)
            }

        // Success is judged only by a non-empty eTag; an empty or null one gives failure without
        // retry and keeps the file.
        if (TextUtils.isEmpty(uploadResult.await().eTag)) {
            return@coroutineScope Result.failure()
        } else {
            addDataSwitch(fileName)
            // Deletion follows addDataSwitch, so an exception thrown there leaves the file on
            // disk.
            val file = File(filePath)
            if (file.exists()) file.delete()
        }

        return@coroutineScope Result.success()
    }

    suspend fun getOssToken(): AliOSS {
        var ossToken: AliOSS? = AppPrefs.getOssToken(App.getInstance())
        // A cached token is reused for 15 minutes after its last refresh
        if (ossToken == null || (System.currentTimeMillis() - ossToken.lastRefreshTime.toLong() >= 15 * 60 * 1000)) {
            val accessToken = AppPrefs.getAccessToken(App.getInstance())
            val repository = ApiRepository.instance
            ossToken =
                withContext(Dispatchers.IO) {
                    repository.ossToken(accessToken)
                }
            AppPrefs.saveOssToken(App.getInstance(), ossToken)
        }
        return ossToken
    }
}
