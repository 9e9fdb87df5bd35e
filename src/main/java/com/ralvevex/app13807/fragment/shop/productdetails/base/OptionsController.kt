/*
 * Shows a product's options in a grid RecyclerView and copies the adapter's selected dimension
 * into the model. The layout manager and adapter are attached in a pre-draw callback, because span
 * counts depend on the RecyclerView's width. A detached text view is measured to decide how many
 * spans each text option needs.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app13807.model.shop.productdetails.OptionsTable
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13807.util.extension.android.doOnPreDraw

import kotlin.math.floor
import kotlin.math.min

class OptionsController(
        private val productModel: BaseProductModel,
        private val productOptionsRv: RecyclerView,
        menuController: MenuController
) {

    private val pickedDimensionObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // onChanged fires only for whole-data-set notifications, so item-range notifications
            // leave pickedDimension unchanged.
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    /**
     * dimensions must be non-null here, or construction throws.
     */
    private val productOptionsAdapter = ProductOptionsAdapter(OptionsTable(productModel.dimensions!!), menuController).apply {
        registerAdapterDataObserver(pickedDimensionObserver)
    }

    // Detached text view used only to measure option widths
    private val dummyTextItem: TextView =
            productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

    init {
        productOptionsRv.doOnPreDraw {
            it.layoutManager = createOptionsLayoutManager(it)
            it.adapter = productOptionsAdapter
        }
    }

    val selectedDimension get() = productOptionsAdapter.selectedDimension

    val hasUnselectedOption get() = productOptionsAdapter.hasUnselectedOption

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        val itemWidth = getItemWidth()
        // Integer division by the measured width of the dummy view's current content. For example,
        // a 1080 px list and 200 px items give 5 spans.
        val maxSpanCount = view.width / itemWidth
        productOptionsAdapter.maxSpanCount = maxSpanCount
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Type 1 text items take as many spans as their width needs, type 0 fills a whole row,
            // and type 2 takes one span.
            override fun getSpanSize(position: Int) = when(productOptionsAdapter.getItemViewType(position)) {
                1 -> calculateSpanSizeForText(position)
                0 -> getMaxSpanCount()
                2 -> 1
                else -> throw IllegalStateException("Unexpected item type=${productOptionsAdapter.getItemViewType(position)}")
            }
        }
        val layoutManager = GridLayoutManager(view.context, maxSpanCount)
        layoutManager.spanSizeLookup = spanSizeLookup
        return layoutManager
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        val optionsTableItem = productOptionsAdapter.getItem(position)
        dummyTextItem.text = optionsTableItem?.value
        // Example: a 1080 px list with 5 spans has 216 px spans. A 300 px text gives floor(1.39) +
        // 1 = 2 spans, capped at the span count.
        return min(floor(getItemWidth().toDouble() / getSpanWidth()).toInt() + 1, getMaxSpanCount())
    }

    private fun getItemWidth(): Int {
        dummyTextItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val layoutParams = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
        return layoutParams.leftMargin + layoutParams.rightMargin + dummyTextItem.measuredWidth
    }

    /**
     * This is only valid once the grid layout manager is installed on the RecyclerView.
     */
    private fun getMaxSpanCount() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount

    private fun getSpanWidth() = productOptionsRv.width * 1f / getMaxSpanCount()
}
