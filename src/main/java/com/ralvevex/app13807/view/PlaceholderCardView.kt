/*
 * CardView that inflates its placeholder layout into itself and keeps the ImageView found by id
 * card_view_placeholder.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R

class PlaceholderCardView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : androidx.cardview.widget.CardView(context, attrs, defStyleAttr) {

    private var placeHolder: ImageView? = null

    init {
        val view = View.inflate(context, R.layout.content_image_placeholder, this)
        placeHolder = view.findViewById<ImageView>(R.id.card_view_placeholder)
    }

    /**
     * GONE also frees the placeholder's space, and nothing in this class shows it again.
     */
    fun hidePlaceholder() {
        placeHolder?.visibility = View.GONE
    }
}
