/*
 * Shows text clipped to three lines with an arrow below it, and tapping either the text or the
 * arrow toggles between clipped and full height. The toggle animates the text view's maxLines over
 * 100 ms and swaps the arrow between up and down chevrons. Optional attributes set the text color
 * and font, and setText passes whether the text is null to visibleIf.
 */
package com.ralvevex.app13807.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.applyFontToTextView
import com.ralvevex.app13807.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class ReverseExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Property name for ObjectAnimator, which drives it through setMaxLines and, given one
         * target value, reads the start value from getMaxLines.
         */
        private const val MAX_LINES = "maxLines"
        private const val DURATION = 100

        private const val MAX_VISIBLE_LINE_COUNT = 3
    }

    private val textView: NoScrollTextView by view<NoScrollTextView>(R.id.user_comment)
    private val showMoreArrow: ImageView by view<ImageView>(R.id.show_more_btn)

    private val onClickListener = OnClickListener {
        // A maxLines of three or fewer counts as collapsed: with eight lines of text, maxLines
        // animates from 3 up to 8, and the next tap brings it back to 3.
        if (textView.maxLines <= MAX_VISIBLE_LINE_COUNT) {
            animateTextView(textView, textView.lineCount)
            showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
        } else {
            animateTextView(textView, MAX_VISIBLE_LINE_COUNT)
            showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
        }
    }

    init {
        inflate(context, R.layout.content_reverse_expandable_text, this)
        orientation = LinearLayout.VERTICAL
        textView.setOnClickListener(onClickListener)
        showMoreArrow.setOnClickListener(onClickListener)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.ExpandableTextView)
            // index 1: text color, index 0: font path
            val textColor = ta.getColor(1, -1)
            // -1 is the fallback when the attribute is absent, in which case the layout's color is
            // kept.
            if (textColor != -1)
                textView.setTextColor(textColor)

            ta.getString(0)?.let(this::applyFont)
            ta.recycle()
        }
    }

    private fun animateTextView(tv: TextView, numLines: Int) {
        val animation = ObjectAnimator.ofInt(tv, MAX_LINES, numLines).setDuration(DURATION.toLong())
        animation.start()
    }

    private fun applyFont(fontPath: String) {
        applyFontToTextView(textView, fontPath)
    }

    fun setText(text:String?){
        textView.text = text
        textView.makeTextViewWithHyperlink()
        visibleIf(text != null)
    }
}
