/*
 * Brand-colored variant of the sign-in screen: it supplies its own layout and login button, paints
 * the root with the brand color after the base setup, and gives the sign-up suffix an underline.
 */
package com.ralvevex.app13807.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.cpb.CircularProgressButton

import kotlin.jvm.JvmStatic

class BlueberrySignInFragment : BaseSignInFragment() {

    /**
     * Resolved from login_btn in this layout through the view delegate.
     */
    override val loginBtn: CircularProgressButton by view(R.id.login_btn)

    override val layoutRes: Int
        get() = R.layout.fragment_login_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        rootViewLl.apply {
            setBackgroundColor(menuController.brandColor)
        }
    }

    override fun initSuffixStyle() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).let {
            // The OR keeps the text view's existing paint flags and adds the underline; only the
            // combined value is stored, and the view itself is not changed here.
            suffixPaintFlag = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
            val fragment = BlueberrySignInFragment()
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }
}
