package com.ralvevex.app13807.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

/**
 * What an empty list shows: a spinner while the list loads, then its text (android:text, else
 * R.string.NO_ITEMS) once the load has finished with nothing.
 */
class PlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)
    private val textView = TextView(context)

    init {
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        textView.text = values.getText(0) ?: context.getString(R.string.NO_ITEMS)
        values.recycle()
        textView.gravity = Gravity.CENTER
        textView.gone()
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setColor(color: Int) {
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun setText(textId: Int) = textView.setText(textId)

    fun showEmptySearchResults() = showText()

    fun showText() {
        progressBar.gone()
        textView.visible()
    }
}
