/*
 * Concrete forgot-password screen with a brand-coloured background and a white, filled progress
 * button. A tap validates the email, starts the button's spinner and sends the request. The
 * success and error results first set the button state, then hand off to the base class for the
 * toast and navigation. The hardware back key and the top back arrow lead to different navigation
 * targets.
 */
package com.ralvevex.app13807.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {

        fun newInstance(): BlueberryForgotPasswordFragment {
            return BlueberryForgotPasswordFragment()
        }

    }

    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // menuController was assigned in onAttach, so it is available here.
        rootView.setBackgroundColor(menuController.brandColor)
        // The view has to be focusable and focused to receive the key events handled below.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                loginNavigationController.goLogin()
                true
            } else {
                false
            }
        }


        view.findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            // This goes to goSignIn, while the back key and the base goToSignInBtn go to goLogin.
            loginNavigationController.goSignIn()
        }

        view.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            // brandColor was set by the base onViewCreated, which has already run through the
            // super call.
            setTextColor(brandColor)
            setOnClickListener {
                onForgotPasswordClicked()
            }
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // If the email is invalid, no progress is shown and no request is sent.
        if (validationHelper.isValid()) {
            view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        // The button shows success immediately, while the base class queues the toast and
        // navigation.
        view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }

    override fun initBackToSignInSuffix() {
        // Underline is added to the suffix's existing flags. The base class then writes them back
        // to the same TextView.
        suffixPaintFlag = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
