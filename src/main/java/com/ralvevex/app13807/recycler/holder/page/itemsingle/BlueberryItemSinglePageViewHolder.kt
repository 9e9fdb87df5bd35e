/*
 * Uses the base single-page behaviour unchanged: every override just calls the base version, so
 * the image, pager and play button handling stay exactly as in BaseItemSinglePageViewHolder.
 */
package com.ralvevex.app13807.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseItemSinglePageViewHolder(itemView, menuController) {
    override fun hideAllImageViews() {
        super.hideAllImageViews()
    }

    override fun hideViewPager() {
        super.hideViewPager()
    }

    override fun hideImageView() {
        super.hideImageView()
    }

    override fun setupViewPager() {
        super.setupViewPager()
        sectionPhotoVp.apply { }
    }
}
