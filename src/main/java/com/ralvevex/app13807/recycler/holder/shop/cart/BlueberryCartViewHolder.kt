/*
 * Cart row that removes its product from a button and uses a swipe layout that is reset on each
 * bind.
 */
package com.ralvevex.app13807.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View, menuController: MenuController, onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        // Wired once per holder; the handler acts on whichever product was bound last.
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        // Reset on every bind so a recycled row doesn't keep the swipe state left by another
        // product.
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }

}
