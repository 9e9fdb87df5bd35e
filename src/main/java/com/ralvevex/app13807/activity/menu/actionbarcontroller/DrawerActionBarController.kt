/*
 * Drives a DrawerLayout menu. The toggle it builds hides the keyboard and posts DrawerOpenedEvent
 * when the drawer opens, and calls the closed listener when it closes. turnOn unlocks the drawer
 * and leaves the navigation icon to the toggle. turnOff locks the drawer closed and routes icon
 * clicks to onClick, which pops the fragment back stack.
 */
package com.ralvevex.app13807.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app13807.view.navigationdrawer.AnimationSpeedDrawerLayout

import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(
	activity: AppCompatActivity,
	private val drawer: AnimationSpeedDrawerLayout,
	toolbar: Toolbar,
	template: AbstractMenuTemplate,
	onMenuClosedListener: OnMenuClosedListener
): BaseActionBarController(activity, toolbar, template), View.OnClickListener {

	init {
		drawerToggle = object : ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {

			override fun onDrawerOpened(drawerView: View) {
				super.onDrawerOpened(drawerView)
				activity.hideKeyboard()
				EventBus.getDefault().post(DrawerOpenedEvent())
			}

			override fun onDrawerClosed(drawerView: View) {
				super.onDrawerClosed(drawerView)
				onMenuClosedListener.onMenuClosed()
			}
		}
		// The local copy lets the nullable property be used as non-null. Registering the toggle
		// makes it follow drawer slides, and syncState matches the icon to the drawer's current
		// state.
		val drawerToggle = this.drawerToggle
		if (drawerToggle != null) {
			this.drawer.addDrawerListener(drawerToggle)
			drawerToggle.syncState()
		}
	}

	override fun turnOn() {
		super.turnOn()
		drawerToggle?.setToolbarNavigationClickListener(null) //navigation icon no longer pops the back stack
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
	}

	override fun turnOff() {
		super.turnOff()
		drawerToggle?.setToolbarNavigationClickListener(this) //navigation icon pops the back stack
		// While the back arrow shows, a swipe can't open the drawer.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
	}

	override fun onClick(v: View) {
		activity.supportFragmentManager.popBackStack()
	}
}
