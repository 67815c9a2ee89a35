/*
 * Keeps one process-wide repository that reads the API endpoint config from preferences and
 * refreshes it from a remote file at most once a day. It also exposes network calls whose URLs
 * come from that config. Several calls hand this repository to one-shot coroutine objects, which
 * use it for the config and for auth-error handling. Once the config is cached it is not reloaded,
 * so a refresh only affects a later process.
 */
package app.data

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.util.AppPrefs
import com.google.gson.Gson
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.ApiConfig
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager
import com.pellavex.dralafen.network.WechatInfo
import com.pellavex.dralafen.ui.login.LogoutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiRepository {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
         * instance.
         */
        private val instanceLazy = lazy { ApiRepository() }

        @JvmStatic
        val instance: ApiRepository
            get() = instanceLazy.value
    }


    //获取api配置信息
    val apiConfig: ApiConfig
        get() = configLazy.value

    /**
     * If the stored JSON is missing or parses to null, the update time is reset to 0 so the next
     * refresh fetches at once. The thrown exception leaves the lazy uninitialized, so a later
     * access re-reads preferences.
     */
    private val configLazy = lazy {
        var json = AppPrefs.getPreference(App.getInstance(), "KEY_API_CONFIG")
        val apiConfig = Gson().fromJson<ApiConfig?>(json, ApiConfig::class.java)
        if (apiConfig == null) {
            AppPrefs.putLong(App.getInstance(), "KEY_API_CONFIG_UPDATE_TIME", 0L)
            throw RuntimeException("err_config")
        }
        apiConfig
    }

    //授权凭证无效时跳转到登出页
    fun handleAuthError(data: ResultData<*>?) {
        // TextUtils.equals treats a null response or a null error as unequal, so only this exact
        // error text triggers a logout.
        if (TextUtils.equals("授权凭证无效", data?.error)) {
            val intent = Intent(App.getInstance(), LogoutActivity::class.java)
            // This flag is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.getInstance().startActivity(intent)
        }
    }

    /** 同步远端配置(更新需重启生效) */
    suspend fun refreshApiConfig() {
        withContext<Unit>(Dispatchers.IO) {
            val context = App.getInstance()
            val updateTime = context.getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE).getLong("KEY_API_CONFIG_UPDATE_TIME", 0L)
            // 86400000 ms is 24 hours: a config saved 10 hours ago skips the fetch, while an
            // update time of 0 always fetches.
            if (System.currentTimeMillis() - updateTime < 86400000) {
                return@withContext
            }
            //获取远端配置文件
            val apiConfig = RetrofitManager.getApiConfig().config(System.getProperty("dralafen.configUrl", "https://config.example/api.json"))
            AppPrefs.putString(App.getInstance(), "KEY_API_CONFIG", Gson().toJson(apiConfig))
            // The timestamp is saved after the JSON is written, so a fetch that throws keeps the
            // old time and the next call retries.
            AppPrefs.putLong(App.getInstance(), "KEY_API_CONFIG_UPDATE_TIME", System.currentTimeMillis())
        }

    }


    //提交手机号获取验证码
    suspend fun sendVerifyCode(phone: String, slidingImageNo: String?, positionX: String?): String? {
        return withContext(Dispatchers.IO) {
            val url = apiConfig.`000015`.url
            val data = RetrofitManager.getApi().sendVerifyCode(url, ApiReq().apply {
                this.phone = phone
                // A null captcha value leaves that request field untouched.
                if (slidingImageNo != null) {
                    this.slidingImageNo = slidingImageNo
                }
                if (positionX != null) {
                    this.x = positionX
                }
            })
            // Unlike the token-based calls, this response is not passed to handleAuthError.
            data.data
        }
    }

    suspend fun checkVerifyCode(phone: String?, code: String?, verifyNo: String?): Boolean = CheckVerifyCodeCoroutine(this, phone, code, verifyNo)()

    suspend fun getWechatInfo(code: String): WechatInfo = UserInfoOfOpenIdCoroutine(this, code)()

    suspend fun isOpenIdExist(openId: String): Boolean = idExist(openId)

    suspend fun registerPhone(phone: String, verifyCode: String, verifyNo: String, headImgKey: String, name: String, sex: String, birthDay: String, height: String, weight: String): ResultData<Any> =
        RegisterPhoneCoroutine(this, phone, verifyCode, verifyNo, headImgKey, name, sex, birthDay, height, weight)()

    suspend fun registerWechat(accessToken: String, openId: String, phone: String, verifyCode: String, verifyNo: String, headImgKey: String, name: String, sex: String, birthDay: String, height: String, weight: String): ResultData<Any> =
        RegisterWechatCoroutine(this, accessToken, openId, phone, verifyCode, verifyNo, headImgKey, name, sex, birthDay, height, weight)()
}
