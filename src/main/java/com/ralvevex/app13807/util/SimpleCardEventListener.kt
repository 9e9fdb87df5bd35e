package com.ralvevex.app13807.util

import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

/**
 * Gives every card stack event callback an empty default body, so an implementer overrides only
 * the events it handles.
 */
interface SimpleCardEventListener : CardStackView.CardEventListener {

    override fun onCardDragging(percentX: Float, percentY: Float) {}

    override fun onCardSwiped(direction: SwipeDirection?) {}

    override fun onCardReversed() {}

    override fun onCardMovedToOrigin() {}

    override fun onCardClicked(index: Int) {}

}
