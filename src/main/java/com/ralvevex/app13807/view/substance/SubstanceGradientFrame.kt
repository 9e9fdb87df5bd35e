/*
 * Frame that inflates a titled card layout and places its own XML children inside that card. The
 * title and optional subtitle come from styled attributes at construction or from setTitle later.
 * setGradient paints the layout's root with a diagonal brand gradient.
 */
package com.ralvevex.app13807.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.settings.brandgradient.colors

class SubstanceGradientFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.frame_substance_gradient, this)

        attrs?.let { attributeSet ->
            val ta = context.theme.obtainStyledAttributes(attributeSet, R.styleable.SubstanceGradientFrame, 0, 0)
            // A missing title attribute becomes an empty title, and a missing subtitle stays null,
            // so the subtitle is hidden.
            setTitle(ta.getString(R.styleable.SubstanceGradientFrame_subGradContentTitle) ?: "", ta.getString(R.styleable.SubstanceGradientFrame_subGradContentSubtitle))
        }
    }

    fun setTitle(titleText: String, subTitleText: String?) {
        findViewById<AppCompatTextView>(R.id.title).text = titleText
        // Both null and empty subtitles hide the subtitle view with GONE, so it takes no space.
        if (!subTitleText.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.subTitle).text = subTitleText
            findViewById<AppCompatTextView>(R.id.subTitle).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.subTitle).visibility = View.GONE
        }
    }

    // Once the frame layout is inflated, further children go into its content card
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // While init inflates the frame's own layout there is no contentContainer yet, so that
        // layout's root is attached to the FrameLayout itself.
        if (findViewById<CardView>(R.id.contentContainer) == null) {
            super.addView(child, index, params)
        } else {
            findViewById<CardView>(R.id.contentContainer).addView(child, index, params)
        }
    }

    fun setGradient(gradient: BrandGradient) {
        // Colors run from the top-left to the bottom-right corner.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient.colors())
        findViewById<LinearLayout>(R.id.root).background = gradientDrawable
    }
}
