/*
 * Wraps one WishModel; equality and hashCode delegate to that wish.
 */
package com.ralvevex.app13807.model.eventbus.profile

import com.ralvevex.app13807.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
