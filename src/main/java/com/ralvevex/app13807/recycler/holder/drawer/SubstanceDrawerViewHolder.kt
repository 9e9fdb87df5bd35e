/*
 * Drawer row variant with a white badge, brand-colored badge text and an icon that is set after
 * the base binding.
 */
package com.ralvevex.app13807.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun getBackgroundColor() = Color.WHITE

    override fun getTextColor() = brandColor

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // Because of the non-null assertion, every item bound by this holder must carry an iconId.
        iconView.setImageResource(drawerItem.iconId!!)
    }
}
