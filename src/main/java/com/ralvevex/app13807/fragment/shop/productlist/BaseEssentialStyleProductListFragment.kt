/*
 * Shared base for the essential-style product lists: it lays products out in a two-column grid and
 * sets up the toolbar and status bar together through one helper, handing both to the base list
 * fragment through its overrides.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar: View by view(R.id.statusBar)

    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 2) }

    private val childLayoutManager: GridLayoutManager = layoutManager

    override fun getChildLayoutManager(): GridLayoutManager = childLayoutManager

    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastVisibleItemPosition()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Every essential-style subclass shares this one product list menu.
     */
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_product_list
}
