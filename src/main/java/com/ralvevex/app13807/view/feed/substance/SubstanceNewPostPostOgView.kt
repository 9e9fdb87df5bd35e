/*
 * Substance-style new-post Og view; every behaviour comes from BaseNewPostOgView, and only the
 * layout resource it returns differs.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseNewPostOgView

class SubstanceNewPostPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.og_tag_new_post_substance_layout

}
