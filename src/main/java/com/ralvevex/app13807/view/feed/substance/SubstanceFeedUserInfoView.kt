/*
 * Substance-style user info header. On top of the base click handling, a tap on the menu button
 * opens a popup from the substance menu. Which menu items are visible depends on whether the post
 * is the user's own.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.showPopup
import com.ralvevex.app13807.view.feed.BaseFeedUserInfoView
import kotlin.Triple

class SubstanceFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val menuResource = R.menu.menu_item_feed_substance

    /**
     * Rebuilt on each call, so the visibility follows isMyFeed() at the moment of the click.
     * Report is visible only on other users' posts, while edit and delete are visible only on
     * one's own.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed(), null),
            Triple(R.id.menu_item_edit, isMyFeed(), null),
            Triple(R.id.menu_item_delete, isMyFeed(), null)
    )

    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id) {
            R.id.menu_button -> {
                // menuBtn must be non-null here, or the !! throws.
                showPopup(menuResource, menuBtn!!, this, menuItemsVisibility())
            }
        }
    }

    override fun getLayoutId() = R.layout.feed_user_info_substance_layout
}
