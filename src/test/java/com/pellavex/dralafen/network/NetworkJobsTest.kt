package com.pellavex.dralafen.network

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.data.ApiRepository
import app.ui.viewmodel.ApiConfigContinuation
import app.ui.viewmodel.UserViewModel
import app.util.AppPrefs
import app.util.safeLaunch
import com.pellavex.dralafen.App
import com.pellavex.dralafen.ui.MainActivity
import com.pellavex.dralafen.ui.login.LoginActivity
import com.pellavex.dralafen.ui.login.LogoutActivity
import host.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 3's jobs against the back-end stand-in: config refresh, token check, user info, forced logout. */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {

    private lateinit var backend: Backend
    private lateinit var vm: UserViewModel

    @Before
    fun setUp() {
        backend = Backend.get()
        backend.reset()
        vm = UserViewModel(ApiRepository.instance)
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun app() = App.getInstance()

    /** A logged-in install: the config fetched and a token stored with the envelope time given. */
    private fun login(tokenAgeMs: Long, token: String? = null): String {
        runBlocking { ApiRepository.instance.refreshApiConfig() }
        val uid = backend.addUser("13800000001", "小明", "1", "631152000000", "170", "60000")
        val accessToken = token ?: backend.issueToken(uid)
        val stamp = (System.currentTimeMillis() - tokenAgeMs).toString()
        AppPrefs.saveToken(app(), ResultData(Token(accessToken, uid, "app", "2592000"), null, "r", "s", stamp))
        return accessToken
    }

    @Test
    fun configRefreshStoresTheServedConfig() {
        vm.viewModelScope.safeLaunch(ApiConfigContinuation(vm))
        await("config") { AppPrefs.getApiConfig(app()) != null }
        val config = ApiRepository.instance.apiConfig
        assertEquals(backend.url() + "/api/000015", config.`000015`.url)
        assertTrue(AppPrefs.getApiConfig(app())!!.rsaPublicKey.isNotEmpty())
        val updated = app().getSharedPreferences("com.dralafen.share.preference", 0).getLong("KEY_API_CONFIG_UPDATE_TIME", 0)
        assertTrue(System.currentTimeMillis() - updated < 60_000)
    }

    @Test
    fun noTokenOpensLogin() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.checkToken(activity, true)
        await("loginRequired") { vm.loginRequired.value != null }
        assertTrue(vm.loginRequired.value!!)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun dayOldTokenIsCheckedAndRefreshed() {
        val old = login(2 * 86_400_000L)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.checkToken(activity, true)
        await("loginRequired") { vm.loginRequired.value != null }
        assertFalse(vm.loginRequired.value!!)
        val saved = AppPrefs.getTokenResult(app())!!
        assertNotEquals(old, saved.data.accessToken)
        assertTrue(backend.tokenValid(saved.data.accessToken))
        assertFalse(backend.tokenValid(old))
        assertTrue(System.currentTimeMillis() - saved.timestamp.toLong() < 60_000)
    }

    @Test
    fun userInfoComesFromServerThenFromCache() {
        login(0)
        vm.userInfo()
        await("user") { vm.userInfo.value != null }
        assertEquals("小明", app.util.HexUtils.hexToBytes(vm.userInfo.value!!.name!!))
        assertEquals("170", AppPrefs.getUser(app())!!.height)

        backend.userByPhone("13800000001").height = "180"
        val second = UserViewModel(ApiRepository.instance)
        second.userInfo()
        await("cached user") { second.userInfo.value != null }
        assertEquals("170", second.userInfo.value!!.height)
    }

    @Test
    fun unknownTokenForcesLogout() {
        login(0, token = "not-a-token")
        vm.userInfo()
        await("logout screen") { shadowOf(app()).peekNextStartedActivity() != null }
        val logoutIntent = shadowOf(app()).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, logoutIntent.component!!.className)

        val logout = Robolectric.buildActivity(LogoutActivity::class.java, logoutIntent).setup().get()
        findText(logout.window.decorView, "确定")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", AppPrefs.getAccessToken(app()))
        val restart = shadowOf(app()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
