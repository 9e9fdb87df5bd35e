package com.ralvevex.app13807.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

/**
 * A round badge with a number in it, e.g. the unread chat messages of a drawer item.
 */
class NotificationBadgeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val badgeDrawable = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        gravity = Gravity.CENTER
        background = badgeDrawable
    }

    fun setNotificationCount(count: Int) {
        text = count.toString()
    }

    fun setBadgeColor(color: Int) {
        badgeDrawable.setColor(color)
    }
}
