package com.ralvevex.app13807.model.template.login

import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractLoginTemplate

/**
 * Login template that supplies the Blueberry sign-in screen; the listener is passed through
 * unchanged.
 */
class BlueberryLoginTemplate : AbstractLoginTemplate() {
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }
}
