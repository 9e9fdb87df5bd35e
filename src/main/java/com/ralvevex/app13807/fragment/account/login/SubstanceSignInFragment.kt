/*
 * Sign-in screen built on the base sign-in fragment. It supplies its own layout and paints the
 * root with the brand gradient. A plain login button gets the same gradient and sends its clicks
 * to the base's main-button handler.
 */
package com.ralvevex.app13807.fragment.account.login

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.cpb.CircularProgressButton

import kotlinx.android.synthetic.main.fragment_login_substance.*

class SubstanceSignInFragment : BaseSignInFragment() {

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            val fragment = SubstanceSignInFragment()
            // The listener is set on the instance after construction, so it may be null.
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_login_substance

    // This layout uses a plain login button instead of a progress button
    override val loginBtn: CircularProgressButton?
        get() = null

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        gradientRootView.setGradient(menuController.brandGradient)
        ivBack.setOnClickListener { loginNavigationController.goSignIn() }
        // Both the background and the click handler depend on login_btn, which is reached through
        // ?., so if it is null both steps are skipped.
        login_btn?.background = substanceButtonBg(resources, menuController.brandGradient)
        login_btn?.setOnClickListener { onMainButtonClicked() }
    }

    override fun initSuffixStyle() {
        // Suffix colour follows the brand colour instead of a fixed value.
        suffixColor = brandColor
    }

}
