/*
 * Supplies the blueberry layout to BaseFeedUnavailableView and styles the login button with a
 * bordered background and text color, both built from menuController's brand color.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13807.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    /**
     * Uses the same two style-factory calls as BlueberryFeedProductView.initBuyButton, so both
     * buttons look alike. Change the two methods together to keep them matched.
     */
    override fun initLoginButton(loginButton: TextView) {
        val brandColor = menuController.brandColor
        loginButton.background = blueberryBorderedButtonBg(loginButton.resources, brandColor)
        loginButton.setTextColor(borderedButtonTextColor(brandColor))
    }

    override fun getLayoutId() = R.layout.feed_unavailable_blueberry_layout
}
