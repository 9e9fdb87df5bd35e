/*
 * Lists SocialLink rows inflated from the fixed item_social_link layout. addAll replaces the whole
 * list and redraws it, and each holder is given the BaseContract.
 */
package com.ralvevex.app13807.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.about.SocialLink
import com.ralvevex.app13807.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {
    private val socialLinks = ArrayList<SocialLink>()

    /**
     * Clears first, so rows never pile up across repeated calls.
     */
    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.run {
            clear()
            addAll(socialLinks)
        }
        notifyDataSetChanged()
    }

    /**
     * The second argument is the view type, despite its name; there is only one view type, so it
     * is not read.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }
}
