/*
 * Recolours a toolbar's children so that its navigation and overflow-style buttons, its action
 * menu item icons, and its title and subtitle all use one colour. Direct ImageButton children are
 * passed to colorizeDrawable. Compound drawables of menu items inside an ActionMenuView get a
 * shared MULTIPLY filter, applied in posted callbacks.
 */
package com.ralvevex.app13807.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageButton
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

fun colorizeToolbar(toolbarView: Toolbar, toolbarIconsColor: Int) {
    val childCount = toolbarView.childCount
    // MULTIPLY multiplies each colour channel of the icon by the given colour. A white pixel (255)
    // therefore takes on the given colour, and a black pixel stays black.
    val colorFilter = PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY)
    for (i in 0 until childCount) {
        val innerView = toolbarView.getChildAt(i)
        if (innerView is ImageButton) {
            val drawable = innerView.drawable
            colorizeDrawable(drawable, toolbarIconsColor)
        } else if (innerView is ActionMenuView) {
            val innerChildCount = innerView.childCount
            for (j in 0 until innerChildCount) {
                val innerInnerView = innerView.getChildAt(j)
                if (innerInnerView is ActionMenuItemView) {
                    val drawablesCount = innerInnerView.compoundDrawables.count()
                    for (k in 0 until drawablesCount) {
                        if (innerInnerView.compoundDrawables[k] != null) {
                            val finalK = k
                            // The drawable is read again when the posted callback runs, not at
                            // loop time, so the filter goes on whatever drawable is in that slot
                            // then.
                            innerInnerView.post {
                                val drawable =
                                    innerInnerView.compoundDrawables[finalK]
                                drawable.colorFilter = colorFilter
                            }
                        }
                    }
                }
            }
        }
        // These calls sit inside the child loop, so they run once for each child, and a toolbar
        // with no children never gets its title colour set.
        toolbarView.setTitleTextColor(toolbarIconsColor)
        toolbarView.setSubtitleTextColor(toolbarIconsColor)
    }
}
