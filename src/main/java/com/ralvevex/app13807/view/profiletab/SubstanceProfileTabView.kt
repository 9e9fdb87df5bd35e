/*
 * A profile tab whose selection shows through the card's selected state plus a text colour switch:
 * the substance_profile_black_text resource when selected and white otherwise. Its background
 * comes from substanceTabViewBg with a top-left to bottom-right gradient, and setIcon does
 * nothing.
 */
package com.ralvevex.app13807.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.util.extension.android.setTextColorRes
import com.ralvevex.app13807.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(context: Context,
                                    attrs: AttributeSet? = null,
                                    defStyle: Int = 0) : BaseProfileTabView(context, attrs, defStyle) {

    override fun getLayoutId() = R.layout.profile_tab_substance

    override fun setSelected() {
        val blackTextColor = R.color.substance_profile_black_text
        initViews(true, blackTextColor)
    }

    override fun setDefault() {
        initViews(false, android.R.color.white)
    }

    private fun initViews(isCardSelected: Boolean, @ColorRes textColor: Int) {
        // Only the card's selected state changes here; any visual change from it depends on the
        // card's background.
        root.isSelected = isCardSelected
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // This replaces any earlier root background.
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }

    override fun setIcon(iconId: Int) {

    }
}
