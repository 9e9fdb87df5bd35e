/*
 * Supplies the blueberry layout to BaseNewPostOgView through getLayoutId, its only override, so
 * every other behavior is inherited unchanged from the base class.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.og_tag_new_post_blueberry_layout
}
