/*
 * Shows the Substance-style comments screen for one feed item or gallery file, as a
 * BaseCommentsFragment subclass that supplies the layout, the comment adapter, the toolbar title
 * handling and a feed view for each type code. A caller builds it through one of the two
 * newInstance overloads, which store either a FeedModel or an AlbumFile in the arguments, never
 * both. When the view is created, the Substance toolbar is wired to the menu controller. If the
 * argument is a FeedModel with a non-null description, that text is shown in the comment view.
 * getBaseFeedView picks a Substance feed view from the code that type() returns.
 */
package com.ralvevex.app13807.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13807.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app13807.util.extension.model.feed.type
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.ExpandableTextView
import com.ralvevex.app13807.view.feed.BaseFeedView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, requireView().findViewById(R.id.substanceToolbar), toolbar)

        // With a gallery-item argument, or no arguments, getParcelable returns null and the block
        // is skipped; a null description likewise leaves the comment view as the layout inflated
        // it.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.run {
            description?.also { description -> requireView().findViewById<ExpandableTextView>(R.id.comment).text = description }
        }
    }

    override fun setToolbarTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

    override val commentAdapter: BaseCommentAdapter
        get() = SubstanceCommentAdapter(menuController)

    override fun getBaseFeedView(feedModel: FeedModel) : BaseFeedView {
        // Feed type codes as returned by FeedModel.type()
        return when(feedModel.type(menuController.accountManager.isAccountExist)) {
            // context!! throws if the fragment has no context when this runs.
            0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            7, 11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            4, 5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            8 -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(feedModel: FeedModel) =
                SubstanceCommentsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_FEED_MODEL, feedModel)
                    }
                }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) =
                SubstanceCommentsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
                    }
                }
    }
}
