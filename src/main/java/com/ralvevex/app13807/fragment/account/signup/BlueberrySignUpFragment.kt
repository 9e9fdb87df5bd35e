/*
 * Blue-themed sign-up screen built on the shared base. It supplies its layout and looks up its
 * sign-up button by id. It also underlines the sign-in suffix and paints the root layout in the
 * menu's brand color.
 */
package com.ralvevex.app13807.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    /**
     * The property's default getter would be getSignUpButton(), the same JVM signature as the
     * overridden function. Renaming it avoids that clash.
     */
    @get:JvmName("signUpButtonView")
    private val signUpButton: CircularProgressButton? by view(R.id.sign_up_btn)

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            // The listener is passed by setter rather than through fragment arguments.
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, where menuController was already set in onAttach.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun getSignUpButton(): CircularProgressButton? = signUpButton

    override fun initSuffixStyle() {
        // OR keeps the suffix's existing paint flags and adds only the underline.
        suffixPaintFlag = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun layoutRes() = R.layout.fragment_blueberry_signup
}
