/*
 * Video feed view that adds nothing to BaseFeedView beyond passing the constructor arguments
 * through.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet

abstract class BaseFeedVideoView : BaseFeedView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

}
