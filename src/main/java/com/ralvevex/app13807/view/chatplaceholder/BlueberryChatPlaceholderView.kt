/*
 * Builds a placeholder that styles its button and icon from a single color.
 */
package com.ralvevex.app13807.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.layout_blueberry_chat_placeholder

    /**
     * Gives the button a filled rounded background in the color and tints the icon drawable to
     * match.
     */
    override fun setButtonColor(color: Int) {
        button.background = filledRoundedButtonBg(resources, color)
        icon.drawable.colorizeDrawable(color)
    }

    /**
     * Does nothing with a gradient, so setColor(gradient) only recolors the spinner here.
     */
    override fun setButtonColor(gradient: BrandGradient) {
    }
}
