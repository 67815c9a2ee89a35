package com.pellavex.dralafen.ui.login

import app.ui.account.ProfileEditFragment

/**
 * Supplies the ProfileEditFragment that LoginActivity lazily holds as profileEditFragment.
 */
internal object ProfileEditFragmentFactory : Function0<app.ui.account.ProfileEditFragment> {

    override fun invoke(): app.ui.account.ProfileEditFragment {
        return ProfileEditFragment()
    }
}
