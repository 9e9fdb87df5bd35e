/*
 * Comments screen in the blueberry style, built on BaseCommentsFragment. After the base setup,
 * onViewCreated styles the toolbar and status bar, tints the progress bar, post icon and "show
 * more" text with the brand colour, and watches the comment input. If a FeedModel argument is
 * present, its description is shown in the comment view. getBaseFeedView maps a feed type number
 * to the matching blueberry feed view. The two factories store either a FeedModel or an AlbumFile
 * in the arguments.
 */
package com.ralvevex.app13807.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.model.feed.type
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.listener.SimpleTextWatcher
import com.ralvevex.app13807.view.ExpandableTextView
import com.ralvevex.app13807.view.feed.BaseFeedView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedVideoView
import kotlin.jvm.JvmStatic

class BlueberryCommentsFragment : BaseCommentsFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_comments_blueberry

    /**
     * Each read of this property creates a new BlueberryCommentAdapter, so code that needs one
     * instance must keep the reference it got.
     */
    override val commentAdapter: BlueberryCommentAdapter
        get() = BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so the base views such as toolbar already exist. The
        // status bar is looked up in this fragment's root view.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        paintViews()
        initTextChangeListener()
        // Only the FeedModel argument is read here. A fragment built from an AlbumFile has no
        // EXTRA_FEED_MODEL entry, so getParcelable returns null and the description is skipped. It
        // is also skipped when the description is null.
        arguments?.let {
            (it.getParcelable(EXTRA_FEED_MODEL) as FeedModel?)?.let {
                it.description?.let {
                    requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
                }
            }
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // An empty input picks the brand colour and any text picks the fixed blueberry
                // blue. context!! throws if the fragment is detached.
                val postDrawableColor = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
            }
        })
    }

    private fun paintViews() {
        // The brand colour is read once and used for every tinted view.
        val brandColor = menuController.brandColor
        val progressBarDrawable = progressBar.indeterminateDrawable
        progressBarDrawable.colorizeDrawable(brandColor)
        val postDrawableColorized = postCommentView.drawable.colorizeDrawable(brandColor)
        showMore.setTextColor(brandColor)
    }

    /**
     * Maps the type, which depends on whether an account exists, to a view class. Types 4 and 5
     * both give the product view, and 7 and 11 both give the video hosting view, so type 11 yields
     * BlueberryFeedVideoHostingView. Any value outside 0–11 throws IllegalArgumentException.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
            when (feedModel.type(menuController.accountManager.isAccountExist)) {
                0 -> BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
                1 -> BlueberryFeedImageView(context!!).setMenuController(menuController)
                2 -> BlueberryFeedVideoView(context!!).setMenuController(menuController)
                3 -> BlueberryFeedMultipleView(context!!).setMenuController(menuController)
                4,
                5 -> BlueberryFeedProductView(context!!).setMenuController(menuController)
                6 -> BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
                7,
                11 -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
                8 -> BlueberryFeedBookingView(context!!).setMenuController(menuController)
                9 -> BlueberryFeedEventView(context!!).setMenuController(menuController)
                10 -> BlueberryFeedCouponView(context!!).setMenuController(menuController)
                else -> throw IllegalArgumentException("Feed type is not support")
            }

    companion object {
        /**
         * The class's simple name, used as a tag.
         */
        val TAG: String = BlueberryCommentsFragment::class.java.getSimpleName()

        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            val fragment = BlueberryCommentsFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_FEED_MODEL, feedModel)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            val fragment = BlueberryCommentsFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
