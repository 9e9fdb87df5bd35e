/*
 * An image button that keeps a checked flag and exposes it through the Checkable interface, the
 * drawable state and accessibility. setChecked changes the flag only when it differs, then
 * refreshes the drawable state, which calls onCreateDrawableState to add state_checked, and sends
 * an accessibility event. The delegate reports the same flag and marks the node as checkable.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.ralvevex.app13807.R

class CheckableImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.imageButtonStyle) :
        AppCompatImageButton(context, attrs, defStyleAttr), Checkable {
    private var mChecked: Boolean = false

    companion object {
        private val DRAWABLE_STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
    }

    init {
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.isChecked = isChecked
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = true
                info.isChecked = isChecked
            }
        })
    }

    override fun setChecked(checked: Boolean) {
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        }
    }

    override fun isChecked(): Boolean = mChecked

    override fun toggle() {
        // Goes through setChecked, so toggling also refreshes the drawable state and notifies
        // accessibility.
        isChecked = !isChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks the parent for extra slots equal to the checked-state count before merging that
        // state in, because mergeDrawableStates writes into the array's free trailing space.
        return if (isChecked) View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + DRAWABLE_STATE_CHECKED.size), DRAWABLE_STATE_CHECKED)
        else super.onCreateDrawableState(extraSpace)
    }
}
