/*
 * Drawer row variant whose badge takes the brand color as its fill, with white text.
 */
package com.ralvevex.app13807.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor() = brandColor

    override fun getTextColor() = Color.WHITE
}
