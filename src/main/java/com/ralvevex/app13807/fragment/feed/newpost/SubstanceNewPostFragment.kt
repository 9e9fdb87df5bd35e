/*
 * A new-post screen variant that lays out attachments in a two-column grid and supplies a
 * SubstanceNewPostPostOgView. It shows its title in a SubstanceToolbarLayout rather than the base
 * toolbar. onViewCreated sets the send icon and wires that toolbar before handing over to the base
 * setup.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.feed.BaseNewPostOgView
import com.ralvevex.app13807.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    override val layoutRes: Int = R.layout.fragment_new_post_substance

    /**
     * With ATTACHMENT_COLUMN_COUNT at 2, attachments fill rows of two cells each.
     */
    override fun createLayoutManager(): GridLayoutManager = GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)

    /**
     * context!! throws if the fragment is not attached, so this may only be called while attached.
     */
    override fun getOgView(): BaseNewPostOgView = SubstanceNewPostPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v(TAG, "onViewCreated")
        // Both steps run before super.onViewCreated, so the icon and toolbar are in place before
        // the base class does its own view setup.
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        initSubstanceToolbar(menuController, requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The toolbar is looked up on every call, and requireView throws if the fragment has no view
     * yet.
     */
    override fun setToolbarTitle(title: String) =
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)

    companion object {

        private const val ATTACHMENT_COLUMN_COUNT = 2

        val TAG: String = SubstanceNewPostFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            return SubstanceNewPostFragment().apply {
                arguments = Bundle().apply {
                    // A null editingFeed is accepted and stored under EDITING_FEED_EXTRA as-is.
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }

}
