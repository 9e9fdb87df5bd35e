/*
 * A violet variant of BaseNewPostOgView that changes only the layout returned from getLayoutId;
 * every other behaviour comes from the base class.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseNewPostOgView

class VioletNewPostOgView : BaseNewPostOgView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two-argument form is the one layout inflation uses.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_violet_layout
    }
}
