package com.pellavex.dralafen.ui.login

import app.ui.account.VerifyCodeFragment

/**
 * Supplies the VerifyCodeFragment that LoginActivity lazily holds as profileFragment.
 */
internal object ProfileFragmentFactory : Function0<app.ui.account.VerifyCodeFragment> {

    override fun invoke(): app.ui.account.VerifyCodeFragment {
        return VerifyCodeFragment()
    }
}
