/*
 * Provides a news-feed screen with a custom toolbar layout, a white list background and a drawable
 * line divider. It plugs into its base fragment by overriding the layout, menu, title and
 * decoration hooks. The add-post menu action is shown only when app settings allow posting, and
 * selecting it opens the new-post screen.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic fun newInstance() = SubstanceNewsFeedFragment()
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutResId = R.layout.fragment_news_feed_substance
    override val menuResource = R.menu.menu_feed_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so both toolbar views are read from the view that has
        // already been created.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        // Throws when the fragment has no context, i.e. is not attached; the second context access
        // on the next line relies on this check having passed.
        val decor = DividerItemDecoration(context ?: throw NullPointerException(), LinearLayoutManager.VERTICAL)
        decor.setDrawable(
                context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        return decor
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
        // Navigation does not consume the click: super still handles it and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

}
