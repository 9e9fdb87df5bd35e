/*
 * Supplies the blueberry layout to BaseOgiView through getLayoutId, its only override, so every
 * other behavior is inherited unchanged from the base.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseOgiView

class BlueberryOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.og_tag_news_blueberry_layout
}
