/*
 * Registers an account with an access token and openId as well as the phone verification and
 * profile fields. invoke copies all eleven values into one ApiReq, posts it to the URL under the
 * `000006` config entry and returns the raw ResultData.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager

class RegisterWechatCoroutine(private val repository: ApiRepository,
                              private val accessToken: String,
                              private val openId: String,
                              private val phone: String,
                              private val verifyCode: String,
                              private val verifyNo: String,
                              private val headImgKey: String,
                              private val name: String,
                              private val sex: String,
                              private val birthDay: String,
                              private val height: String,
                              private val weight: String
) {
    /**
     * No handleAuthError call is made here. The response goes back to the caller unexamined, so
     * success and failure codes must both be checked there.
     */
    suspend operator fun invoke(): ResultData<Any> {
        val api = repository.apiConfig.`000006`
        val params = ApiReq().also {
            it.accessToken = accessToken
            it.openId = openId
            it.phone = phone
            it.verifyCode = verifyCode
            it.verifyNo = verifyNo
            it.headImgKey = headImgKey
            it.name = name
            it.sex = sex
            it.birthDay = birthDay
            it.height = height
            it.weight = weight
        }
        return RetrofitManager.getApi().registWechat(api.url, params)
    }
}
