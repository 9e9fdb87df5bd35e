/*
 * A new-post screen variant built on the essential-style base that shows the current account's
 * user name and a VioletNewPostOgView. It tints the send icon grey while the description is empty
 * and green once it has text. onViewCreated sets the starting grey tint, and initSendImageColor
 * then switches the colour as the description changes.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.account.acountmodel.userName
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.feed.BaseNewPostOgView
import com.ralvevex.app13807.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {

    private val userNameView by view<TextView>(R.id.userName)

    override val layoutRes: Int = R.layout.fragment_new_post_violet

    /**
     * context!! throws if the fragment is not attached.
     */
    override fun getOgView(): BaseNewPostOgView =
            VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and only then is the send icon tinted and the name filled in.
        super.onViewCreated(view, savedInstanceState)
        // The starting grey matches initSendImageColor's empty-description case.
        colorizeDrawable(sendImage.drawable,
                ContextCompat.getColor(context!!, R.color.violet_grey))
        // restoreAccount may return null, and then the name falls back to the UNKNOWN string.
        val account = menuController.accountManager.restoreAccount()
        userNameView.text = account?.userName() ?: getString(R.string.UNKNOWN)
    }

    /**
     * For example, "" gives violet_grey, while "a" and even " " give violet_green, because only an
     * empty string counts as empty.
     */
    override fun initSendImageColor(desc: String) {
        val color = if (desc.isEmpty())
            ContextCompat.getColor(context!!, R.color.violet_grey)
        else
            ContextCompat.getColor(context!!, R.color.violet_green)
        colorizeDrawable(sendImage.drawable, color)
    }

    companion object {

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment =
                VioletNewPostFragment().apply {
                    arguments = Bundle().apply {
                        // A null editingFeed is stored under EDITING_FEED_EXTRA unchanged.
                        putParcelable(EDITING_FEED_EXTRA, editingFeed)
                    }
                }
    }
}
