/*
 * Runs the login screen by swapping three lazily created fragments in one container, chosen by
 * integer codes that come from the message view model or from direct calls to showFragment. A
 * WeChat authorization code arriving through onNewIntent is exchanged for user info on the IO
 * dispatcher, and then the open ID is checked. A known ID logs in through the user view model,
 * whose token result opens MainActivity or shows a toast. An unknown ID opens the verify-code
 * fragment in bind mode. wechatInfo is shared state: onNewIntent sets it, code 9 with false clears
 * it, and code 10 hands it on.
 */
package com.pellavex.dralafen.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.data.ApiRepository
import app.databinding2.FrameBinding
import app.ui.viewmodel.UserViewModelFactory
import app.ui.viewmodel.MessageViewModel
import app.ui.viewmodel.MessageViewModelFactory
import app.ui.viewmodel.UserViewModel
import app.util.safeLaunch
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.WechatInfo
import com.pellavex.dralafen.ui.MainActivity
import com.dralafen.x1.R
import com.jaeger.library.StatusBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginActivity : BaseActivity<FrameBinding>() {

    private val loginViewModel: MessageViewModel by lazy { ViewModelProvider(this, MessageViewModelFactory())[MessageViewModel::class.java] }
    private val wechatViewModel: UserViewModel by lazy { ViewModelProvider(this, UserViewModelFactory(ApiRepository.instance))[UserViewModel::class.java] }

    /**
     * Each fragment is created once on first use and reused on every switch, so hiding and showing
     * keeps its state.
     */
    private val startFragment by lazy(StartFragmentFactory)
    private val verifyCodeFragment by lazy(VerifyCodeFragmentFactory)
    private val profileEditFragment by lazy(ProfileEditFragmentFactory)

    /**
     * Holds the result of the last code exchange, or null before one has run.
     */
    private var wechatInfo: WechatInfo? = null

    override fun isNetworkMonitorEnabled() = true

    override fun getLayoutId() = R.layout.activity_login

    override fun initViews(state: Bundle?) {
        StatusBarUtil.setLightMode(this)

        // Fragments navigate by posting 8, 9 or 10 as what, with obj passed through unchanged.
        loginViewModel.messages.observe(this) { msg ->
            showFragment(msg.what, msg.obj)
        }
        showFragment(8, null)
    }

    // Hides every added fragment, then shows or adds the one selected by `what`.
    private fun showFragment(what: Int, arg: Any?) {

        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(
            R.anim.slide_in_left,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )

        // Hiding every added fragment first leaves only the chosen one visible; any other code
        // leaves all of them hidden.
        if (startFragment.isAdded) {
            ft.hide(startFragment)
        }
        if (verifyCodeFragment.isAdded) {
            ft.hide(verifyCodeFragment)
        }
        if (profileEditFragment.isAdded) {
            ft.hide(profileEditFragment)
        }

        when (what) {

            8 -> {
                if (startFragment.isAdded)
                    ft.show(startFragment)
                else
                    ft.add(R.id.container, startFragment)
            }

            9 -> {
                // For 9, arg must be a Boolean. False clears wechatInfo, so a later 10 passes null
                // to profileEditFragment.
                val isBind = arg as Boolean
                if (!isBind) {
                    wechatInfo = null
                }
                // Set before the fragment is shown, so it reads the current mode.
                verifyCodeFragment.isBindMode = isBind
                if (verifyCodeFragment.isAdded)
                    ft.show(verifyCodeFragment)
                else
                    ft.add(R.id.container, verifyCodeFragment)
            }

            10 -> {
                // For 10, arg must be an ApiReq with non-null phone, verifyCode and verifyNo, or
                // the cast or a !! throws.
                val wrapper = arg as ApiReq
                profileEditFragment.phone = wrapper.phone!!
                profileEditFragment.verifyCode = wrapper.verifyCode!!
                profileEditFragment.verifyNo = wrapper.verifyNo!!
                profileEditFragment.wechatInfo = wechatInfo
                if (profileEditFragment.isAdded) {
                    ft.show(profileEditFragment)
                } else {
                    ft.add(R.id.container, profileEditFragment)
                }
            }
        }

        ft.commit()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest intent.
        setIntent(intent)

        val code = intent.getStringExtra("code")
        // Intents whose code is null or empty are ignored.
        if (TextUtils.isEmpty(code)) {
            return
        }

        // Removing earlier observers stops repeated codes from stacking handlers that would each
        // start MainActivity.
        wechatViewModel.tokenResult.removeObservers(this)
        wechatViewModel.tokenResult.observe(this) { wrapper ->

            if (TextUtils.isEmpty(wrapper.error)) {
                val mainIntent = Intent(this@LoginActivity, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            } else {
                Toast.makeText(this@LoginActivity, wrapper.error, Toast.LENGTH_SHORT).show()
            }
        }


        safeLaunch {
            val repository = ApiRepository.instance
            val wechatCode = code!!
            // Stored before the open-ID check so a later code 10 can hand it to profile edit.
            wechatInfo = withContext(Dispatchers.IO) {
                repository.getWechatInfo(wechatCode)
            }
            // Throws if the response has no token data or open ID.
            val openId = wechatInfo?.accessTokenData?.openId!!
            val isExist = withContext(Dispatchers.IO) {
                repository.isOpenIdExist(openId)
            }

            if (isExist) {
                wechatViewModel.loginWechat(
                    wechatInfo?.accessTokenData?.accessToken!!,
                    wechatInfo?.accessTokenData?.openId!!
                )
            } else {
                // Bind mode keeps wechatInfo, because 9 with true does not clear it.
                showFragment(9, true)
            }
        }
    }

    // Back navigation is disabled on the login screen.
    @Suppress("EmptyMethod")
    override fun onBackPressed() {
    }
}
