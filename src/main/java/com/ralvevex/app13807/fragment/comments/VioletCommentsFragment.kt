/*
 * Shows the Violet-style comments screen as a BaseCommentsFragment subclass, supplying the layout,
 * a lazily built comment adapter, a toolbar title setter and a Violet feed view for each type
 * code. On view creation it sets up the toolbar and status bar and tints the progress spinner,
 * post button and show-more text with the menu controller's brand color. It then adds a watcher
 * that retints the post button as the input changes, adds vertical dividers to the list and, for a
 * FeedModel argument, shows its description. The two newInstance overloads store either a
 * FeedModel or an AlbumFile, never both.
 */
package com.ralvevex.app13807.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13807.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.model.feed.type
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.util.listener.SimpleTextWatcher
import com.ralvevex.app13807.view.ExpandableTextView
import com.ralvevex.app13807.view.feed.BaseFeedView
import com.ralvevex.app13807.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app13807.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app13807.view.feed.violet.VioletFeedEventView
import com.ralvevex.app13807.view.feed.violet.VioletFeedImageView
import com.ralvevex.app13807.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app13807.view.feed.violet.VioletFeedProductView
import com.ralvevex.app13807.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app13807.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app13807.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app13807.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    override val layoutRes = R.layout.fragment_comments_violet

    /**
     * by lazy gives one adapter per fragment instance, created on the first read and returned on
     * every later read.
     */
    override val commentAdapter : BaseCommentAdapter by lazy {
        VioletCommentAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVioletToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        // paintViews runs before the watcher is added, so the post button starts in the brand
        // color, the same tint the watcher uses for empty input.
        paintViews()
        initTextChangeListener()
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Only the FeedModel form of newInstance sets this key. A gallery-item fragment, or a null
        // description, leaves the comment view as inflated.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.run {
            description?.also { description -> requireView().findViewById<ExpandableTextView>(R.id.comment).text = description }
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val postButtonDrawable = postCommentView.drawable
                // For example, typing one character turns the button blueberry blue, and deleting
                // it back to empty restores the brand color. The check runs after every edit, so
                // the tint follows the current text.
                val drawableTint = if (s.isEmpty()) menuController.brandColor else {
                    // context!! throws if the text changes while the fragment has no context.
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
                colorizeDrawable(postButtonDrawable, drawableTint)
            }
        })
    }

    private fun paintViews() {
        val brandColor = menuController.brandColor
        val progressDrawable = progressBar.indeterminateDrawable
        colorizeDrawable(progressDrawable, brandColor)
        val postButtonDrawable = postCommentView.drawable
        colorizeDrawable(postButtonDrawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(feedModel: FeedModel) : BaseFeedView {
        // Feed type codes as returned by FeedModel.type()
        return when(feedModel.type(menuController.accountManager.isAccountExist)) {
            0 -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> VioletFeedImageView(context!!).setMenuController(menuController)
            3 -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            2 -> VioletFeedVideoView(context!!).setMenuController(menuController)
            7, 11 -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
            6 -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            4, 5 -> VioletFeedProductView(context!!).setMenuController(menuController)
            8 -> VioletFeedBookingView(context!!).setMenuController(menuController)
            9 -> VioletFeedEventView(context!!).setMenuController(menuController)
            10 -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    companion object {

        /**
         * Holds the class's simple name as a string, "VioletCommentsFragment".
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel) =
                VioletCommentsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_FEED_MODEL, feedModel)
                    }
                }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) =
                VioletCommentsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
                    }
                }
    }
}
