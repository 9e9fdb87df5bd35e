/*
 * Provides a news-feed screen that styles the standard toolbar together with a separate status-bar
 * view, sets a white list background and separates rows with a drawable-based line decorator. It
 * overrides the base fragment's layout, menu, title and decoration hooks. The add-post action is
 * shown only when settings permit posting, and choosing it opens the new-post screen.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar

import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic fun newInstance() = VioletNewsFeedFragment()
    }

    override val layoutResId = R.layout.fragment_news_feed_violet
    override val menuResource = R.menu.menu_feed_violet

    /**
     * Handed to the styling helper along with the toolbar, so the layout must contain a view with
     * this id.
     */
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the standard toolbar, since this layout has no custom toolbar view.
        toolbar.setTitle(title)
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        val dividerPainter = ContextCompat.getDrawable(
                context ?: throw NullPointerException(), R.drawable.divider_feed_violet)
        return LineDividerItemDecorator(dividerPainter)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        //set visibility for add feed post button
        val addFeedItem = menu.findItem(R.id.menu_item_add_feed)
        // findItem returns null when the menu lacks this id, which would fail at the non-null
        // parameter, so the menu resource must define the add-feed item.
        hidePostFeedIfNeed(addFeedItem)
    }

    private fun hidePostFeedIfNeed(addFeedItem: MenuItem) {
        addFeedItem.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.v(TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The click still goes to super after navigation, and super's result is returned.
        return super.onOptionsItemSelected(item)
    }

}
