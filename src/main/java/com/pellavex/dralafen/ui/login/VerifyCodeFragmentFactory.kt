package com.pellavex.dralafen.ui.login

import app.ui.account.VerifyCodeFragment

/**
 * Supplies the VerifyCodeFragment that LoginActivity lazily holds as verifyCodeFragment.
 */
internal object VerifyCodeFragmentFactory : Function0<app.ui.account.VerifyCodeFragment> {

    override fun invoke(): app.ui.account.VerifyCodeFragment {
        return VerifyCodeFragment()
    }
}
