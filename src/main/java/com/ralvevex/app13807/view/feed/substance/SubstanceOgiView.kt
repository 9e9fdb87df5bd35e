/*
 * Substance-style variant of BaseOgiView that keeps all inherited behaviour and only supplies the
 * layout resource id through getLayoutId.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.view.feed.BaseOgiView

class SubstanceOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = com.ralvevex.app13807.R.layout.og_tag_news_substance_layout

}
