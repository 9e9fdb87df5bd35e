/*
 * Substance-style confirmation row that uses the main-styles binding unchanged, including the
 * struck-through old price.
 */
package com.ralvevex.app13807.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController

class SubstanceBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : MainStylesBookingConfirmServiceViewHolder(root, menuController)
