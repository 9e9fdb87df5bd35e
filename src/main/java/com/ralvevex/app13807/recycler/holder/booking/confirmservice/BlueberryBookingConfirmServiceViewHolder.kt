/*
 * Blueberry-style confirmation row that adds nothing of its own and uses the main-styles binding
 * as is.
 */
package com.ralvevex.app13807.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : MainStylesBookingConfirmServiceViewHolder(root, menuController)
