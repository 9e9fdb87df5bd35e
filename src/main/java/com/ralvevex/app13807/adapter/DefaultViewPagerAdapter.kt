/*
 * Serves a caller-filled list of fragments to a ViewPager, with pages in the order addFragment was
 * called.
 */
package com.ralvevex.app13807.adapter

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter : FragmentStatePagerAdapter {
    private val fragmentList = mutableListOf<Fragment>()

    constructor(manager: FragmentManager) : super(manager)

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Returning null leaves this adapter's fragment states out of the pager's saved instance
     * state, so none are restored from it.
     */
    override fun saveState(): Parcelable? = null

    /**
     * The Boolean is the list's own add result.
     */
    fun addFragment(fragment: Fragment): Boolean {
        return fragmentList.add(fragment)
    }

    fun clear() {
        fragmentList.clear()
    }
}
