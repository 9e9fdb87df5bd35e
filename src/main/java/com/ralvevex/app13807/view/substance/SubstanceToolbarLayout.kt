/*
 * Wraps a collapsing app bar around a content area: children declared for this view are moved into
 * the main content container. The layout listens to its own app bar's offset and tells the title
 * layout whether the toolbar is still expanded. Touch moves are offered to the title layout first,
 * together with the Y of the last ACTION_DOWN. It also offers a scroll helper, a collapse call, a
 * title setter and a gradient background.
 */
package com.ralvevex.app13807.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class SubstanceToolbarLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), AppBarLayout.OnOffsetChangedListener {

    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var titleLayout: SubstanceTitleLayout? = null
    private var mainContentContainer: FrameLayout? = null
    private var toolbarBackground: View? = null
    private var nestedScrollView: NestedScrollView? = null

    /**
     * Y of the most recent ACTION_DOWN, handed to the title layout with each later move.
     */
    private var actionDownY: Float = 0f

    init {
        inflate(context, R.layout.toolbar_substance, this)

        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingToolbar = findViewById(R.id.collapse_toolbar)
        mainContentContainer = findViewById(R.id.main_content_container)
        toolbarBackground = findViewById(R.id.toolbar_background)

        nestedScrollView = findViewById(R.id.nested_scroll_view)

        initToolbarTitleFont()

        // Registered here so onOffsetChanged runs for every offset change of the app bar.
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    private fun initToolbarTitleFont() {
        val typeface = ResourcesCompat.getFont(context, R.font.avenir_black)
        collapsingToolbar?.setCollapsedTitleTypeface(typeface)
        collapsingToolbar?.setExpandedTitleTypeface(typeface)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (mainContentContainer == null) {
            super.addView(child, index, params)
        } else {
            mainContentContainer?.addView(child, index, params)
        }
        // Looked up after every added child, because the title layout can only be found once it
        // has been added. Until then titleLayout is null and touches go straight to normal
        // dispatch.
        titleLayout = findViewById(R.id.substance_title_layout)
    }

    // Moves that are not intercepted here are offered to the title layout first
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        titleLayout?.let {
            when (ev.actionMasked) {
                // If the title layout consumes the move, normal dispatch is skipped. Otherwise the
                // event goes on to super below.
                MotionEvent.ACTION_MOVE -> if (!onInterceptTouchEvent(ev)) {
                    it.setActionDownY(actionDownY)
                    if (it.dispatchTouchEvent(ev)) return true
                }
                // Only records the position; the down event itself still goes through normal
                // dispatch.
                MotionEvent.ACTION_DOWN -> actionDownY = ev.y
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun scrollToPosition(position: Int) {
        // Posted so the scroll runs after the pending layout pass instead of against the current
        // measurements.
        nestedScrollView?.post { nestedScrollView?.scrollTo(0, position) }
    }

    fun collapseToolbar() {
        appBarLayout?.setExpanded(false)
    }

    fun setTitleDisable() {
        collapsingToolbar?.isTitleEnabled = false
    }

    fun setTitle(title: String) {
        collapsingToolbar?.title = title
    }

    fun setBackgroundGradient(gradient: BrandGradient) {
        // Colors run from left to right across the toolbar background view.
        val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient.colors())
        toolbarBackground?.background = background
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Counts as collapsed only when the offset reaches the full scroll range. With a range of
        // 300, -300 gives false and -150 gives true.
        val isOpen = Math.abs(verticalOffset) != appBarLayout.totalScrollRange
        titleLayout?.setToolbarExpanded(isOpen)
    }
}
