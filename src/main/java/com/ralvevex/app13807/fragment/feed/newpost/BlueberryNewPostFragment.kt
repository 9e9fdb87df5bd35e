/*
 * Sets up the Blueberry new-post screen, with its own layout and link-preview view and a tinted
 * send icon. The icon gets the brand color once the view is built. initSendImageColor switches it
 * to blueberry blue when the description has text and back to the brand color when it is empty.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.view.feed.BaseNewPostOgView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment =
            BlueberryNewPostFragment().apply {
                arguments = Bundle().apply {
                    // A null editingFeed is stored as-is under EDITING_FEED_EXTRA.
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
    }

    override val layoutRes = R.layout.fragment_new_post_blueberry

    /**
     * context!! throws if the fragment is not attached when the preview view is requested.
     */
    override fun getOgView(): BaseNewPostOgView = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, which set the grey icon, so this tint overrides that starting look.
        sendImage.drawable.colorizeDrawable(menuController.brandColor)
    }

    /**
     * For example, an empty desc gives the brand color, and "hi" gives the blueberry blue color
     * resource.
     */
    override fun initSendImageColor(desc: String) {
        val color = if (desc.isEmpty()) menuController.brandColor
        else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        sendImage.drawable.colorizeDrawable(color)
    }

}
