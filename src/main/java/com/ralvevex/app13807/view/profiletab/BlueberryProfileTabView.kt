/*
 * A profile tab with an icon and a divider, where setSelected and setDefault both go through
 * initViews to colour the card, icon, divider, title and counter in one step; the gradient
 * background is ignored. The init block binds the extra views after the base constructor has
 * inflated profile_tab_blueberry.
 */
package com.ralvevex.app13807.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.setBackgroundColorRes
import com.ralvevex.app13807.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(context: Context,
                                 attrs: AttributeSet? = null,
                                 defStyle: Int = 0) : BaseProfileTabView(context, attrs, defStyle) {

    private var iconView: ImageView
    private var dividerView: View

    override fun getLayoutId(): Int {
        return R.layout.profile_tab_blueberry
    }

    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // A brandColor of 0 counts as unset and falls back to blueberry_blue_color; any other
        // value is used directly as a colour int.
        val bgColor = if (brandColor == 0) ContextCompat.getColor(context, R.color.blueberry_blue_color) else brandColor

        initViews(bgColor, android.R.color.white, android.R.color.white, android.R.color.white)
    }

    override fun setDefault() {
        val cardBgColor = ContextCompat.getColor(context, android.R.color.white)

        initViews(cardBgColor, R.color.text_blue_grey_2, R.color.background_light_gray, R.color.text_dark_blue_grey)
    }

    /**
     * The card colour is an already resolved colour int, while the other three arguments are
     * colour resource ids.
     */
    private fun initViews(
        cardBackgroundColor: Int, iconColorRes: Int, dividerColorRes: Int,
        textColorRes: Int
    ) {
        root.setCardBackgroundColor(cardBackgroundColor)
        // This tints the drawable the icon holds at the time of this call.
        iconView.drawable.colorizeDrawable(ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) { }
}
