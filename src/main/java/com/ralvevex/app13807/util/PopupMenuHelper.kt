/*
 * Shows a menu anchored to a view in one of two ways: a platform PopupMenu inflated from a menu
 * resource, or a PopupWindow that wraps a layout supplied by the caller. Both take an optional
 * list of triples keyed by menu item or view id. Each triple carries a visibility flag and, for
 * the window only, an optional action. The PopupMenu version ignores the third element.
 */
package com.ralvevex.app13807.util

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.visibleIf

@JvmOverloads
fun showPopup(menuRes: Int,
              anchorView: View,
              listener: PopupMenu.OnMenuItemClickListener,
              menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    val popup = PopupMenu(anchorView.context, anchorView)
    popup.inflate(menuRes)
    // This runs after inflate because findItem only sees items once the menu resource is loaded.
    // Each id in the list must belong to that menu.
    menuItemsVisibility?.forEach { popup.menu.findItem(it.first).isVisible = it.second }
    popup.setOnMenuItemClickListener(listener)
    popup.show()
}

fun showPopupWindow(anchorView: View,
                    contentView: View,
                    menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null) {
    val popup = PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    popup.isOutsideTouchable = true
    popup.setBackgroundDrawable(ContextCompat.getDrawable(contentView.context, R.drawable.background_feed_menu_violet))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        popup.elevation = anchorView.resources.getDimension(R.dimen.violet_menu_elevation)
    }
    val location = IntArray(2)
    anchorView.getLocationInWindow(location)
    // With NO_GRAVITY, the window's top-left corner lands at the anchor's own window coordinates,
    // so the window covers the anchor.
    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1])
    menuItemsVisibility?.forEach {
        val menuItem = contentView.findViewById<View>(it.first)
        menuItem.visibleIf(it.second)
        // A click runs the triple's action, if there is one, and then dismisses the window. Views
        // whose id is not in the list get no listener.
        menuItem.setOnClickListener { _ ->
            it.third?.invoke()
            popup.dismiss()
        }
    }
}
