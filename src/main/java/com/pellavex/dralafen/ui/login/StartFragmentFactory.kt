/*
 * Supplies the LoginFragment that LoginActivity lazily holds as startFragment.
 */
package com.pellavex.dralafen.ui.login

import app.ui.account.LoginFragment

internal object StartFragmentFactory : Function0<app.ui.account.LoginFragment> {

    override fun invoke(): app.ui.account.LoginFragment {
        return LoginFragment()
    }
}
