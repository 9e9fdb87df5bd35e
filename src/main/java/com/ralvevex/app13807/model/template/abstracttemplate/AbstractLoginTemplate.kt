/*
 * Each login style subclass implements one method that builds its sign-in fragment from the given
 * completion listener.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignInFragment
}
