/*
 * Proposed-product holder that only inherits the base class's binding and tap navigation.
 */
package com.ralvevex.app13807.recycler.holder.shop.productpropose

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController

class BlueberryProposeProductViewHolder(itemView: View, menuController: MenuController)
    : BaseProposeProductViewHolder(itemView, menuController)
