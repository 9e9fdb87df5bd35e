/*
 * Cart row for a product with a picked dimension: it lists that dimension's options in a nested
 * list and offers removal through a popup menu on a delete button. The popup, the layout manager
 * and the options adapter are built once per holder and reused. Each bind only swaps the adapter's
 * contents for the new product's options and toggles the divider.
 */
package com.ralvevex.app13807.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class SubstanceCartViewHolder(root: View, menuController: MenuController, onUpdateListener: () -> Unit)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {


    private val deleteOptionBtn : ImageView by view(R.id.delete_option_iv)
    private val optionsRv : RecyclerView by view(R.id.options_recycler_view)
    private val divider : View by view(R.id.divider)
    /**
     * Anchored to the delete button and built once, so its menu is inflated only in init.
     */
    private val popupMenu = PopupMenu(root.context, deleteOptionBtn)
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_substance, R.layout.item_color_option_substance)

    init {
        popupMenu.menuInflater.inflate(R.menu.menu_delete_product, popupMenu.menu)
        // Only the delete item removes the product, yet true is returned for every item, marking
        // any click as handled.
        popupMenu.setOnMenuItemClickListener {
            if (it.itemId == R.id.delete_product_item) {
                onRemoveFromCartClicked()
            }
            true
        }

        // Set once here; later binds change only the adapter's contents.
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        // The listener is replaced on every bind; the menu action reads product only when an item
        // is chosen.
        deleteOptionBtn.setOnClickListener {
            popupMenu.show()
        }

        val dimensions = product.pickedDimension
        // addAll replaces the options on every bind, and none are left when no dimension was
        // picked.
        recyclerAdapter.addAll(dimensions?.options ?: emptyList())

        // The divider shows only when the product has picked components.
        divider.visibleIf(product.pickedComponents.isNotEmpty())
    }

}
