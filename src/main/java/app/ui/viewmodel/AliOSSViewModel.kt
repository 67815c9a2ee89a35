/*
 * Holds LiveData for OSS image downloads and supplies OSS credentials. downloadAvatar serves the
 * current user's avatar from the cached AVATAR value when it can. Otherwise it downloads the file
 * with a token from getOssToken and caches the local path. getOssToken reuses a stored token for
 * up to 15 minutes, then refreshes it through apiRepository and saves the new one.
 */
package app.ui.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AliOssRepository
import app.data.ApiRepository
import app.util.AppPrefs
import app.data.ossToken
import app.util.safeLaunch
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.AliOSS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AliOSSViewModel(
    val aliOSSRepository: AliOssRepository,
    val apiRepository: ApiRepository
) : ViewModel() {
    val avatarSource = MutableLiveData<AliOssResult>()
    val avatarResult = MutableLiveData<AliOssResult>()
    val angelResult = MutableLiveData<AliOssResult>()
    val uriResult = MutableLiveData<Uri>()
    val downloadProgress = MutableLiveData<OssProgress>()
    fun downloadAvatar(objectKey: String) {
        viewModelScope.safeLaunch {
            val aliOssResult = AliOssResult(objectKey)
            val user = AppPrefs.getUser(App.getInstance())
            // A key matching the stored user's head image key, with a non-empty "AVATAR" value,
            // is served from the cache without a download.
            if (TextUtils.equals(objectKey, user?.headImgKey) && !TextUtils.equals(
                    "",
                    (AppPrefs.getPreference(App.getInstance(), "AVATAR"))
                )
            ) {//头像缓存地址
                val avatarUrl = AppPrefs.getPreference(App.getInstance(), "AVATAR")
                val uri =
                    if (!avatarUrl.startsWith("http") && !avatarUrl.startsWith("https"))
                        Uri.fromFile(File(avatarUrl))
                    else Uri.parse(avatarUrl)
                aliOssResult.downloadResult = uri
                // LiveData.value must be set on the main thread. viewModelScope runs on the main
                // dispatcher, and only the token fetch switches to IO.
                avatarResult.value = aliOssResult
                return@safeLaunch
            }
            val oss = getOssToken()
            val uri = aliOSSRepository.downloadFile(
                App.getInstance(), oss, objectKey, "/download/img/", null
            )
            val path = uri.path!!
            // Caching the path lets the next call for the same key take the cache branch, as long
            // as the user's headImgKey still matches.
            AppPrefs.putString(App.getInstance(), "AVATAR", path)
            aliOssResult.downloadResult = uri
            avatarResult.value = aliOssResult
        }
    }

    suspend fun getOssToken(): AliOSS {
        // 15 * 60 * 1000 = 900000 ms. For example, a token refreshed 10 minutes ago (600000 ms) is
        // reused, while one from 16 minutes ago is replaced.
        val ossTimeout = 15 * 60 * 1000
        var oss = AppPrefs.getOssToken(App.getInstance())
        if (oss != null &&
            System.currentTimeMillis() - oss.lastRefreshTime.toLong() < ossTimeout
        ) {
            return oss
        }
        val accessToken = AppPrefs.getAccessToken(App.getInstance())
        oss = withContext(Dispatchers.IO) { apiRepository.ossToken(accessToken) }
        AppPrefs.saveOssToken(App.getInstance(), oss)
        return oss
    }
}
