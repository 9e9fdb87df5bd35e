/*
 * Shows the forgot-password screen in its brand-gradient style: the root frame and the submit
 * button take the menu controller's gradient, the on-screen back icon is hidden, and the hardware
 * back key returns to login instead.
 */
package com.ralvevex.app13807.fragment.account.forgotpassword

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.invisible
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {
    override fun layoutRes() = R.layout.fragment_substance_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.apply {
            // Key events reach only the focused view, so the root is made focusable and takes
            // focus so that its key listener can see the back key.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener({ _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loginNavigationController.goLogin()
                    // Returning true consumes the back key, so the default back handling does not
                    // also run.
                    return@setOnKeyListener true
                }
                // Other keys are left to normal handling.
                return@setOnKeyListener false
            })
        }

        requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot).apply {
            setGradient(menuController.brandGradient)
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivBack).let { it.invisible() }

        requireView().findViewById<Button>(R.id.forgotPasswordBtn).apply {
            background = substanceButtonBg(resources, menuController.brandGradient)
            setOnClickListener { makeRequest() }
        }
    }

    override fun initBackToSignInSuffix() {
        suffixColor = brandColor
    }

    companion object
    {
        fun newInstance() = SubstanceForgotPasswordFragment()
    }
}
