/*
 * Holds the shared base for chat placeholder screens. The base inflates a subclass-chosen layout
 * into itself, then binds the spinner, content, icon and button from it. setColor paints the
 * spinner and passes the color or gradient to the subclass's setButtonColor. showSupportContainer
 * replaces the spinner with the content.
 */
package com.ralvevex.app13807.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.github.rahatarmanahmed.cpv.CircularProgressView

import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    protected val progressBar: CircularProgressView by view(2131362741)
    protected val contentContainer by view<View>(R.id.container_content)
    protected val icon by view<ImageView>(R.id.placeholder_icon)
    protected val button by view<Button>(R.id.start_chat)

    // layoutRes is read during construction, so subclasses must return a constant
    init {
        Timber.d("init")
        // Inflates with this view as parent so the bound child views exist before the view
        // delegates are read.
        ScrollView.inflate(context, layoutRes, this)
        // Stretches short content to the ScrollView's full height.
        isFillViewport = true
    }

    abstract val layoutRes: Int

    abstract fun setButtonColor(color: Int)
    abstract fun setButtonColor(gradient: BrandGradient)

    fun setColor(color: Int) {
        progressBar.color = color
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The spinner takes only one color, so it uses the gradient's first color.
        progressBar.color = gradient.colors()[0]
        setButtonColor(gradient)
    }

    fun showSupportContainer() {
        contentContainer.visible()
        progressBar.gone()
    }
}
