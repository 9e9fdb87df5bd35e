/*
 * Blueberry-styled news feed screen built on BaseNewsFeedFragment. It supplies the menu and layout
 * resources and styles the toolbar and status bar. It shows a new-post button only when the
 * presenter allows posting, tints that button with the brand color, and opens the new post screen
 * when it is tapped.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {
    override val menuResource: Int = R.menu.menu_blueberry_cart

    override val layoutResId: Int = R.layout.fragment_news_feed_blueberry

    private val statusBar: View by view(R.id.toolbarContainer)
    private val newPostBtn: View by view(R.id.newPostButton)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        // Both the visibility and the tint depend on canUserPostFeed, which is asked for twice.
        newPostBtn.visibleIf(presenter.canUserPostFeed())
        if (presenter.canUserPostFeed()) {
            newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        }

        // The click listener is attached whether or not the button is visible.
        newPostBtn.setOnClickListener(this::onNewPostClicked)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Adds vertical spacing between list items, built from the fragment's context.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration = VerticalSpaceItemDecoration(context)

    private fun onNewPostClicked(view: View) {
        Timber.v(TAG, "onNewPostClicked")
        menuController.navigationController.goNewPost()
    }

    companion object {
        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): BlueberryNewsFeedFragment {
            return BlueberryNewsFeedFragment()
        }
    }
}
