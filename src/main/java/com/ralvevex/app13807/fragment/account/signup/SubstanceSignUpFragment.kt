/*
 * Builds a sign-up screen variant that paints the root layout and the button background with the
 * brand gradient and hides the back arrow. The inherited main-button handler is wired to the plain
 * signUpBtn, and creation goes through newInstance, which attaches the login-completed listener.
 */
package com.ralvevex.app13807.fragment.account.signup

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.util.extension.android.invisible
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import kotlinx.android.synthetic.main.fragment_substance_signup.*

class SubstanceSignUpFragment : BaseSignUpFragment() {

    // Returns null: no circular progress button is provided, and the click is wired to signUpBtn
    // in onViewCreated instead.
    override fun getSignUpButton(): CircularProgressButton? = null

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    override fun layoutRes() = R.layout.fragment_substance_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        signUpRootLayout.setGradient(menuController.brandGradient)

        ivBack.invisible()
        // The background is built from the same brand gradient as the root layout, so the button
        // matches the screen.
        signUpBtn?.background = substanceButtonBg(resources, menuController.brandGradient)
        signUpBtn.setOnClickListener { onMainButtonClicked() }
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val frag = SubstanceSignUpFragment()
            // The listener is attached directly to the new instance rather than passed in through
            // fragment arguments.
            frag.setOnLoginCompletedListener(listener)
            return frag
        }
    }
    
}
