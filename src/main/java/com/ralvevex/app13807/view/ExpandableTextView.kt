/*
 * Collapsible text block that shows a "show more" control only while the laid-out text runs past
 * three lines and the user has not yet expanded it. It inflates a layout holding a
 * NoScrollTextView and a button view. A pre-draw listener re-checks the line count before each
 * frame, because lines exist only after layout. Tapping the text or the button animates maxLines
 * up to the full line count and turns on link clicks. restoreExpand collapses it again.
 */
package com.ralvevex.app13807.view

import android.animation.ObjectAnimator
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.applyFontToTextView
import com.ralvevex.app13807.util.px2sp
import com.ralvevex.app13807.util.extension.android.makeTextViewWithHyperlink

class ExpandableTextView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

	private var textView: NoScrollTextView? = null

	private var expandView: TextView? = null

	/**
	 * Set once the user expands, so the button stays hidden even though the text still has more
	 * than three lines; only restoreExpand clears it.
	 */
	private var isExpandClicked = false

	private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
		val localTextView = textView ?: return@OnPreDrawListener true

		// Before the first layout pass there are no lines to count, so the check is skipped;
		// returning true lets the frame draw as usual.
		if (localTextView.layout == null)
			return@OnPreDrawListener true

		val lineCount = localTextView.layout.lineCount
		if (lineCount > MAX_VISIBLE_LINE_COUNT && !isExpandClicked) {
			expandView?.visibility = View.VISIBLE
		} else {
			expandView?.visibility = View.GONE
		}
		true
	}

	private val mOnClickListener = object : View.OnClickListener {
		override fun onClick(v: View?) {
			val localTextView = textView ?: return
			val maxLines = localTextView.maxLines
			// Acts only while collapsed; once maxLines has been animated above three, further taps
			// do nothing.
			if (maxLines <= MAX_VISIBLE_LINE_COUNT) {
				isExpandClicked = true
				localTextView.movementMethod = LinkMovementMethod.getInstance()
				animateTextView(textView, localTextView.lineCount)
			}
		}
	}

    init {
        this.orientation = LinearLayout.VERTICAL

        val expandableTextView = View.inflate(getContext(), R.layout.content_expandable_text, this)
        textView = expandableTextView.findViewById(R.id.user_comment)
        expandView = expandableTextView.findViewById(R.id.show_more_btn)

        textView?.setOnClickListener(mOnClickListener)
        expandView?.setOnClickListener(mOnClickListener)
        // Action to check line count after creating view (not before)
        textView?.viewTreeObserver?.addOnPreDrawListener(onPreDrawListener)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.ExpandableTextView)
            val textColor = ta.getColor(R.styleable.ExpandableTextView_etv_textColor, -1)
            // -1 is the fallback for an absent attribute, and in that case the color from the
            // inflated layout stays.
            if (textColor != -1)
                textView?.setTextColor(textColor)

            ta.getString(R.styleable.ExpandableTextView_etv_font)?.let { fontPath ->
                if (fontPath.isNotEmpty())
                    textView?.let { applyFontToTextView(it, fontPath) }
            }

            val defaultTextSizePx = resources.getDimensionPixelSize(R.dimen.expandable_text_view_default_text_size)
            var defaultTextSize = ta.getDimensionPixelSize(R.styleable.ExpandableTextView_etv_textSize, defaultTextSizePx).toFloat()
            // Only a size that differs from the default dimen is applied; it goes through px2sp
            // first because the textSize setter reads its argument as sp.
            if (defaultTextSize != defaultTextSizePx.toFloat())
                textView?.textSize = px2sp(context.resources, defaultTextSize)

            ta.recycle()
        }
    }

	private fun animateTextView(tv: TextView?, numLines: Int) {
		// ObjectAnimator finds setMaxLines by the property name and steps the int from the current
		// value to numLines over 100 ms.
		ObjectAnimator.ofInt(tv, MAX_LINES, numLines).setDuration(DURATION.toLong()).start()
	}

	fun restoreExpand() {
		isExpandClicked = false
		textView?.maxLines = MAX_VISIBLE_LINE_COUNT
		expandView?.visibility = View.VISIBLE
	}

	var text: String?
		get() = textView?.text?.toString()
		set(text) {
		textView?.text = text
		textView?.makeTextViewWithHyperlink()
		// A null text hides the whole view instead of leaving an empty block.
		this.visibility = if (text == null) View.GONE else View.VISIBLE
	}

    companion object {
        private const val MAX_LINES = "maxLines"
        private const val MAX_VISIBLE_LINE_COUNT = 3
        private const val DURATION = 100
    }
}
