package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager

/**
 * Every profile field given is sent; a null one is left out of the request, and the server keeps
 * its value.
 */
class UpdateUserInfoCoroutine(
    private val repository: ApiRepository,
    private val accessToken: String,
    private val headImgKey: String?,
    private val name: String?,
    private val sex: String?,
    private val birthDay: String?,
    private val height: String?,
    private val weight: String?
) {
    suspend operator fun invoke(): ResultData<Any> {
        val api = repository.apiConfig.`000013`
        val params = ApiReq().also {
            it.accessToken = accessToken
            it.headImgKey = headImgKey
            it.name = name
            it.sex = sex
            it.birthDay = birthDay
            it.height = height
            it.weight = weight
        }
        // The whole ResultData is returned after handleAuthError has seen it.
        return RetrofitManager.getApi().updateUserInfo(api.url, params).also {
            repository.handleAuthError(it)
        }
    }
}
