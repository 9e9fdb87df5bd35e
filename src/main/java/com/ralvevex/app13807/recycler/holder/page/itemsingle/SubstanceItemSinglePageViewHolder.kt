/*
 * Adds a page indicator to the base single-page layout. The indicator is hidden whenever the pager
 * is hidden and shown whenever it is shown. setupViewPager ties the indicator's selection and
 * count to the pager's pages.
 */
package com.ralvevex.app13807.recycler.holder.page.itemsingle

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseItemSinglePageViewHolder(itemView, menuController) {
    private val pageIndicator: PageIndicatorView = itemView.findViewById(R.id.pager_indicator)
    override fun hideAllImageViews() {
        super.hideAllImageViews()
        // With no files or only one file there are no pages to mark, so the indicator is hidden
        // along with the pager.
        pageIndicator.gone()
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.gone()
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.visible()
    }

    override fun setupViewPager() {
        super.setupViewPager()
        sectionPhotoVp.apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // Keeps the highlighted dot on the selected page. For example, swiping to the
                    // third photo selects position 2.
                    pageIndicator.setSelection(position)
                }
            })
        }
        // setupViewPager is only reached when there is more than one file, so the count here is at
        // least two.
        pageIndicator.setCount(files.size)
    }
}
