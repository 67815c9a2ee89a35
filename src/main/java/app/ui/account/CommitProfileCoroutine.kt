/*
 * Registers a new account from the profile form and then logs in. CommitProfileCoroutine wraps the
 * call as a suspend block. commitProfile takes the WeChat route when the fragment holds
 * wechatInfo, and the phone route otherwise. Either way the network call runs on the IO
 * dispatcher, and the code then returns to the caller's context. On success it logs in through
 * userViewModel, and on failure it shows the server's error in a toast.
 */
package app.ui.account

import android.widget.Toast
import app.data.ApiRepository
import app.util.AppPrefs
import com.pellavex.dralafen.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The Save button's task (launched by ProfileEditBinding): runs [commitProfile]. */
class CommitProfileCoroutine(
    private val fragment: ProfileEditFragment, private val headImgKey: String, private val name: String,
    private val sex: String, private val birthDay: String, private val height: String, private val weight: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.commitProfile(headImgKey, name, sex, birthDay, height, weight)
}

suspend fun ProfileEditFragment.commitProfile(
    headImgKey: String,
    name: String,
    sex: String,
    birthDay: String,
    height: String,
    weight: String
) {
    val apiRepository = ApiRepository.instance
    // A non-null wechatInfo picks WeChat registration, and its access token and open id must both
    // be non-null here.
    wechatInfo?.let { info ->
        val accessToken = info.accessTokenData?.accessToken!!
        val openId = info.accessTokenData?.openId!!
        val result = withContext(Dispatchers.IO) {
            apiRepository.registerWechat(
                accessToken, openId,
                getPhone(), getVerifyCode(), getVerifyNo(),
                headImgKey, name, sex, birthDay, height, weight
            )
        }
        // A null or empty error string counts as success.
        if (result.error.isNullOrEmpty()) {
            userViewModel.value.loginWechat(
                wechatInfo?.accessTokenData?.accessToken!!,
                wechatInfo?.accessTokenData?.openId!!
            )
            // The WeChat head image URL is cached as AVATAR, which downloadAvatar later parses as
            // an http URL rather than a file path.
            AppPrefs.putString(App.getInstance(), "AVATAR",
                wechatInfo?.userInfoData?.headImgUrl!!)
        } else {
            Toast.makeText(requireContext(), result.error, Toast.LENGTH_SHORT).show()
        }
    } ?: run {
        val result = withContext(Dispatchers.IO) {
            apiRepository.registerPhone(
                getPhone(), getVerifyCode(), getVerifyNo(),
                headImgKey, name, sex, birthDay, height, weight
            )
        }
        if (result.error.isNullOrEmpty()) {
            // Phone login reuses the same phone, code and verify number sent with the
            // registration.
            userViewModel.value.loginPhone(getPhone(), getVerifyCode(), getVerifyNo())
        } else {
            Toast.makeText(requireContext(), result.error, Toast.LENGTH_SHORT).show()
        }
    }
}
