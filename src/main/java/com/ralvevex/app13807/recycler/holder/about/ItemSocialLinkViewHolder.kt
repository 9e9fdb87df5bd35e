/*
 * Shows one social link as an icon loaded through the shared image downloader. The icon background
 * is tinted with the brand color, and tapping it opens the link's URL.
 */
package com.ralvevex.app13807.recycler.holder.about

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.about.SocialLink
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.openUrl

class ItemSocialLinkViewHolder(
    itemView: View,
    private val baseContract: BaseContract
) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv: ImageView = itemView.findViewById(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // Loads the icon from its path into the image view, with the social placeholder drawable
        // as the fallback resource.
        baseContract.imageDownloader.downloadSimpleImage(
            socialAccount.iconPath,
            R.drawable.ic_social_placeholder,
            socialLinkIv
        )
        // Tints the icon's background shape with the brand color from the same contract that
        // supplies the downloader.
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // The click uses the view's own context and the URL captured from the item bound most
        // recently.
        socialLinkIv.setOnClickListener {
            openUrl(
                socialLinkIv.context, socialAccount.url
            )
        }
    }
}
