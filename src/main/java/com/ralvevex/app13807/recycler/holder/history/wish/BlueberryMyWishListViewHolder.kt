/*
 * Wish row holder variant with a swipe layout whose delete view posts a WishDeleteEvent for the
 * bound wish on the default EventBus.
 */
package com.ralvevex.app13807.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app13807.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView: View = root.findViewById(R.id.delete_wishlist_view)
    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener {
            EventBus.getDefault().post(WishDeleteEvent(wishModel))
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // The swipe layout is reset on each bind so that a reused row does not keep the swiped
        // position it had for the previous wish.
        ramblerSwipeLayout.reset()
    }
}
