/*
 * Uses the base product row binding unchanged and adds no views of its own.
 */
package com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) : BaseMyPurchaseInfoProductViewHolder(root, menuController)
