/*
 * Binds one cart entry in the violet style: a delete icon, a nested list of the picked dimension's
 * options and a count of picked components. The nested RecyclerView and its adapter are wired once
 * in init, while onViewBind refills them from product each time the holder shows an entry.
 */
package com.ralvevex.app13807.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app13807.util.extension.android.visibleIf

class VioletCartViewHolder(
        root: View,
        menuController: MenuController,
        onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv = root.findViewById<TextView>(R.id.ingredients_count)

    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_violet, R.layout.item_color_option_violet)

    init {
        optionsRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        // Reassigned on each bind, and a view keeps only one click listener, so the previous one
        // is replaced rather than stacked.
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }

        // Options are replaced on every bind, so with no picked dimension the list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options ?: emptyList())

        val hasIngredients = !product.pickedComponents.isEmpty()
        itemsCountTv.visibleIf(hasIngredients)
        if (hasIngredients) {
            val componentsSize = product.pickedComponents.size
            // The count picks the plural form and fills in the number; for example, 3 picked
            // components give the QUANTITY_ITEM form for 3 with 3 inserted.
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM, componentsSize, componentsSize)
        }
    }
}
