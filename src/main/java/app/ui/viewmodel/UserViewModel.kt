/*
 * Holds login and user state for the UI. Each public method launches through safeLaunch on
 * viewModelScope, runs repository calls on the IO dispatcher and publishes results to
 * MutableLiveData fields. The methods share token and user data through AppPrefs storage rather
 * than through fields of this class.
 */
package app.ui.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ApiRepository
import app.data.CheckCoroutine
import app.data.loginPhone
import app.data.loginWechat
import app.data.refresh
import app.data.UserInfoCoroutine
import app.util.AppPrefs
import app.util.safeLaunch
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.Angel
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.Token
import com.pellavex.dralafen.network.User
import com.pellavex.dralafen.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserViewModel(val repository: ApiRepository) : ViewModel() {

    //保存token的结构，有token，uniqueId，scope，expiresIn
    val tokenResult = MutableLiveData<ResultData<Token>>()

    //用户信息
    val userInfo = MutableLiveData<User>()

    //天使列表
    val angelInfo = MutableLiveData<Angel>()

    //赠送礼物成功与否？
    val presentGift = MutableLiveData<Boolean>()

    //保留天数
    val remainDays = MutableLiveData<Boolean>()

    //暂未使用
    val reservedState = MutableLiveData<Boolean>()

    //是否需要登录
    val loginRequired = MutableLiveData<Boolean>()

    /**
     * 根据本地token判断用户是否登录
     * needJump为true时：未登录则跳转登录页，并把是否需要登录写入loginRequired
     */
    fun checkToken(activity: Activity, needJump: Boolean) {
        // When needJump is false, this method never opens the login page and never writes
        // loginRequired.
        viewModelScope.safeLaunch {
            //查看本地是否有token
            val data = AppPrefs.getTokenResult(App.getInstance())
            if (data == null) {
                if (needJump) {
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
                if (needJump) {
                    loginRequired.value = true
                }
                return@safeLaunch
            }

            //存在时间小于一天，视为已登录
            val tokenResult = AppPrefs.getTokenResult(App.getInstance())
            // 86400 * 1000 is 86,400,000 ms, one day. A token saved two days ago (172,800,000 ms)
            // goes to the server check. A token saved an hour ago skips straight to the end.
            if (tokenResult == null || (System.currentTimeMillis() - tokenResult.timestamp.toLong()) >= 86400 * 1000) {
                val accessToken = AppPrefs.getAccessToken(App.getInstance())
                val resultData = withContext(Dispatchers.IO) {
                    CheckCoroutine(repository, accessToken)()
                }

                //未过期，返回true，否则重新登录
                if (!resultData) {
                    if (needJump) {
                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                    }
                    if (needJump) {
                        loginRequired.value = true
                    }
                    return@safeLaunch
                } else {
                    //token过期，重新获取token
                    val refreshTokenResultData = withContext(Dispatchers.IO) {
                        repository.refresh(accessToken)
                    }

                    // Reads the stored token again so the rebuilt Token keeps its uniqueId, scope
                    // and expiresIn. If nothing is stored, nothing is saved.
                    val data = AppPrefs.getTokenResult(App.getInstance())
                    if (data != null) {
                        val token = Token(
                            refreshTokenResultData.data as String,
                            data.data.uniqueId,
                            data.data.scope,
                            data.data.expiresIn
                        )
                        // Error, random, sign and timestamp come from the refresh response. The
                        // next one-day age check is therefore measured from that timestamp.
                        AppPrefs.saveToken(
                            App.getInstance(),
                            ResultData(
                                token,
                                refreshTokenResultData.error,
                                refreshTokenResultData.random,
                                refreshTokenResultData.sign,
                                refreshTokenResultData.timestamp
                            )
                        )
                    }
                }
            }

            // Reached when the token is under a day old or has been refreshed.
            if (needJump) {
                loginRequired.value = false
            }
        }
    }

    /**
     * 手机号登录
     */
    fun loginPhone(phone: String, verifyCode: String, verifyNo: String) {
        viewModelScope.safeLaunch {
            val resultData = withContext(Dispatchers.IO) {
                repository.loginPhone(phone, verifyCode, verifyNo)
            }

            // The token is saved only when error is null or empty. tokenResult is set either way,
            // so observers also see failures.
            if (TextUtils.isEmpty(resultData.error)) {
                AppPrefs.saveToken(App.getInstance(), resultData)
            }
            tokenResult.value = resultData
        }
    }

    /**
     * 微信登录
     */
    fun loginWechat(accessToken: String, openId: String) {
        viewModelScope.safeLaunch {
            val resultData = withContext(Dispatchers.IO) {
                repository.loginWechat(
                    accessToken, openId
                )
            }

            // Same rule as loginPhone: save only on an empty error, publish always.
            if (TextUtils.isEmpty(resultData.error)) {
                AppPrefs.saveToken(App.getInstance(), resultData)
            }
            tokenResult.value = resultData
        }
    }


    /**
     * 获取用户信息
     */
    fun userInfo() {
        viewModelScope.safeLaunch {
            val accessToken = AppPrefs.getAccessToken(App.getInstance())
            // The server is asked only when AppPrefs has no user, and the fetched user is cached
            // for later calls.
            var userInfo = AppPrefs.getUser(App.getInstance())

            if (userInfo == null) {
                userInfo = withContext(Dispatchers.IO) {
                    UserInfoCoroutine(repository, accessToken)()
                }
                AppPrefs.saveUser(App.getInstance(), userInfo)
            }
            // The this@UserViewModel qualifier is needed because the local userInfo shadows the
            // LiveData field.
            this@UserViewModel.userInfo.value = userInfo
        }
    }
}
