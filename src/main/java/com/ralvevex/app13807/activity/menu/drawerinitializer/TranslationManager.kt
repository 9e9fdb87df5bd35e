/*
 * Computes each drawer list item's horizontal shift for a bend effect that depends on how far the
 * drawer is open. Callers set drawerOffset and itemCount before calling; itemCount must be above
 * zero.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import com.ralvevex.app13807.view.animation.BendDirection
import com.ralvevex.app13807.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int, private val isRtl: Boolean) {

    var drawerOffset: Float = 0.toFloat()
    var itemCount: Int = 0
    var bendDirection = BendDirection.END

    fun getTranslation(position: Int): Float {
        val translation: Float

        when (bendDirection) {
            BendDirection.END -> {
                // END: itemCount 10, position 5 gives itemWidth * (1 - cutoff) * -0.15, so later
                // items shift further.
                translation = itemWidth * (1 - cutoffFunction(drawerOffset)) *
                        (-.3f / itemCount * position)
            }
            BendDirection.START -> {
                // START mirrors this: position 0 shifts most.
                translation = itemWidth * (1 - cutoffFunction(drawerOffset)) *
                        (-.3f / itemCount * (itemCount - position))
            }
        }

        // Right-to-left layouts flip the sign so the shift points the other way.
        return if (isRtl) {
            translation * -1
        } else {
            translation
        }
    }
}
