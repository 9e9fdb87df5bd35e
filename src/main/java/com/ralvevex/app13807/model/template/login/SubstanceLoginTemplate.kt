package com.ralvevex.app13807.model.template.login

import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractLoginTemplate

/**
 * Login template that supplies the Substance sign-in screen; the listener is forwarded as is to
 * the fragment.
 */
class SubstanceLoginTemplate : AbstractLoginTemplate() {
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignInFragment {
        return SubstanceSignInFragment.newInstance(onLoginCompletedListener)
    }
}
