/*
 * Builds a placeholder whose button takes its background from a brand gradient.
 */
package com.ralvevex.app13807.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr : Int = 0
) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.layout_substance_chat_placeholder

    /**
     * Builds the button background from the whole gradient.
     */
    override fun setButtonColor(gradient: BrandGradient) {
        button.background = substanceButtonBg(resources, gradient)
    }

    /**
     * Does nothing, so setColor(color) only recolors the spinner.
     */
    override fun setButtonColor(color: Int) {
    }
}
