/*
 * Feeds a ViewPager with fragments and tab titles kept in two parallel lists, one entry in each
 * per addFragment call.
 */
package com.ralvevex.app13807.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralvevex.app13807.model.addon.TabsItem

class PagesViewPagerAdapter : FragmentStatePagerAdapter {
    private val fragments = mutableListOf<Fragment>()
    private val tabsItems = mutableListOf<TabsItem?>()

    constructor(fragmentManager: FragmentManager) : super(fragmentManager)

    /**
     * Adding to both lists together keeps a page's fragment and its tab item at the same index; a
     * null tab item gives a null title.
     */
    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): String? {
        val item = tabsItems[position]
        return item?.name
    }

    override fun getCount() = fragments.size

    /**
     * POSITION_NONE makes the pager drop and re-request every page on each notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

}
