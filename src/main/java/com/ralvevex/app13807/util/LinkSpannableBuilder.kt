/*
 * Builds a SpannableString with clickable ranges drawn in a chosen colour and without underline.
 * Call addLink once per range, chaining the calls, then call build.
 */
package com.ralvevex.app13807.util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpannableBuilder(text: String, private val linkColor: Int) {
    private val spannable: SpannableString = SpannableString(text)

    /**
     * Java callers also get an overload without linkColor, which uses the constructor colour.
     */
    @JvmOverloads
    fun addLink(startIdx: Int, endIdx: Int, clickableSpan: ClickableSpan, linkColor: Int = this.linkColor): LinkSpannableBuilder {
        // The wrapper forwards clicks to the given span but draws with its own settings, so the
        // given span's updateDrawState is never used. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge outside the link.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickableSpan.onClick(widget)
            }

            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.isUnderlineText = false
                tp.color = linkColor
            }
        }, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the same instance, so further addLink calls still change the result.
     */
    fun build(): SpannableString = spannable
}
