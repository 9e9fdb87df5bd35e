/*
 * Unavailable-post view in the substance style. It uses its own layout and gives the login button
 * a brand-gradient background.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.feed.BaseFeedUnavailableView

class SubstanceFeedUnavailableView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    /**
     * Only the background changes; all other setup of the login button stays with the base class.
     */
    override fun initLoginButton(loginButton: TextView) {
        with(loginButton) {
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }

    override fun getLayoutId(): Int = R.layout.feed_unavailable_substance_layout
}
