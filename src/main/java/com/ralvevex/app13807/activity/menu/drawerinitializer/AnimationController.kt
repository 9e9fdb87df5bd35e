/*
 * Maps one drawer offset onto the menu's visuals. Each drawerOffset assignment shifts the visible
 * list rows, sets the alpha of the special buttons, and passes the offset to the wave background
 * and the TranslationManager. bendDirection is stored in the TranslationManager and mirrored to
 * the background. It also picks the alpha cutoff.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app13807.util.extension.android.getScreenWidth
import com.ralvevex.app13807.util.extension.android.activity
import com.ralvevex.app13807.view.animation.BendDirection
import com.ralvevex.app13807.view.animation.WaveBackgroundView
import com.ralvevex.app13807.view.animation.cutoffFunction

class AnimationController(layoutManager: LinearLayoutManager,
						  specialBtns: List<View>,
						  private val background: WaveBackgroundView,
						  isRtl: Boolean) {

	private val layoutManager: LinearLayoutManager = layoutManager
	private val specialBtns: List<View> = specialBtns

	/**
	 * The screen width is read through the first special button, so an empty specialBtns list
	 * makes construction throw.
	 */
	private val translationManager: TranslationManager =
		TranslationManager(specialBtns.first().activity.getScreenWidth(), isRtl)

	var drawerOffset: Float = 0f
		set(value) {
			field = value
			updateItemShift(value)
			updateSpecialButtonAlpha()
			updateBackground()
			translationManager.drawerOffset = value
}

	var bendDirection: BendDirection
		get() = translationManager.bendDirection
		set(value) {
			translationManager.bendDirection = value
			background.bendDirection = value
		}

	private fun updateBackground() {
		background.offset = drawerOffset
	}

	private fun updateSpecialButtonAlpha() {
		specialBtns.forEach {
			// An END bend uses the cutoff 0.9, and any other direction uses 0.99.
			val cutoffThreshold = if (bendDirection == BendDirection.END) 0.9f else 0.99f
			it.alpha = cutoffFunction(drawerOffset, cutoffThreshold)
		}
	}

	private fun updateItemShift(offset: Float) {
		val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
		val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
		// This is one less than the number of visible rows. For rows 3 to 7 it is 4, and the
		// positions passed below run from 0 to 4.
		translationManager.itemCount = lastVisiblePos - firstVisiblePos

		// A fully open drawer puts every visible row back at zero shift.
		if (offset == 1f) {
			for (i in firstVisiblePos..lastVisiblePos) {
				layoutManager.findViewByPosition(i)?.translationX = 0f
			}
		} else {

			for (i in firstVisiblePos..lastVisiblePos) {
				val position = i - firstVisiblePos
				layoutManager.findViewByPosition(i)?.translationX = translationManager.getTranslation(position)
			}
		}
	}
}
