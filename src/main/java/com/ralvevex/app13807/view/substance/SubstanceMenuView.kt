/*
 * Menu entry that inflates an icon and a text view and lets callers set the label from a string or
 * a string resource, and the icon from a drawable resource.
 */
package com.ralvevex.app13807.view.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralvevex.app13807.R

class SubstanceMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        inflate(context, R.layout.substance_menu_view, this)
        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }

    /**
     * A null text leaves the current label unchanged.
     */
    fun setText(text: String?) {
        text?.let { textView.text = text }
    }

    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView.setImageResource(drawableRes)
    }
}
