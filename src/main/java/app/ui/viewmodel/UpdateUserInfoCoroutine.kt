/*
 * Sends the stored access token and the given profile fields to the user-info update on the IO
 * dispatcher, then reports the outcome with a toast. Any field may be null.
 */
package app.ui.viewmodel

import android.widget.Toast
import com.pellavex.dralafen.App
import app.data.UpdateUserInfoCoroutine as UserInfoUpdateCoroutine
import app.util.AppPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserInfoCoroutine(
    private val viewModel: UserViewModel,
    private val headImgKey: String?,
    private val name: String?,
    private val sex: String?,
    private val birthDay: String?,
    private val height: String?,
    private val weight: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val repository = viewModel.repository
        val accessToken = AppPrefs.getAccessToken(App.getInstance())
        val result = withContext(Dispatchers.IO) {
            UserInfoUpdateCoroutine(
                repository,
                accessToken, headImgKey, name, sex, birthDay, height, weight
            )()
        }

        // Null is passed to saveUser only when there is no error. UserViewModel.userInfo() fetches
        // from the server whenever getUser returns null.
        if (result.error == null) {
            AppPrefs.saveUser(App.getInstance(), null)
        }
        // Shows the server's error text when there is one, otherwise a fixed success message.
        Toast.makeText(
            App.getInstance(), result.error ?: "资料更新成功", Toast.LENGTH_SHORT
        ).show()
    }
}
