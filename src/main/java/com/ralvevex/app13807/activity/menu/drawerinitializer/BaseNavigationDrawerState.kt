/*
 * Gives drawer states shared handling of the log-out view and the adapter: it toggles log-out
 * visibility, forwards counter updates, and leaves profile refresh to subclasses.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13807.util.extension.android.visibleIf

abstract class BaseNavigationDrawerState(
	private val adapter: DrawerAdapter?,
	private val logOutView: View) {

	protected fun setLogOutVisibility(isVisible : Boolean) {
		logOutView.visibleIf(isVisible)
	}

	fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
		adapter?.updateItemCounter(itemType, counter)
	}

	abstract fun refreshUserProfile()
}
