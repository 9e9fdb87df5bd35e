/*
 * Drives a SlidingRootNav menu. The toggle only draws the icon, while a drag-state listener does
 * the work: it hides the keyboard when a drag starts. When a drag ends, it posts DrawerOpenedEvent
 * if the menu ended open, or calls the closed listener if it ended closed. turnOn unlocks the menu
 * and makes the navigation icon open it. turnOff locks the menu and makes the icon pop the
 * fragment back stack.
 */
package com.ralvevex.app13807.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app13807.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(
	activity: AppCompatActivity,
	drawer: AnimationSpeedDrawerLayout,
	private val mSlidingRoot: SlidingRootNav,
	toolbar: Toolbar,
	template: AbstractMenuTemplate,
	onMenuClosedListener: OnMenuClosedListener
) : BaseActionBarController(activity, toolbar, template) {

	init {
		// This toggle is never added as a drawer listener, so slides of the drawer don't drive it.
		drawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
		drawerToggle?.syncState()
		mSlidingRoot.layout.addDragStateListener(object : DragStateListener {
			override fun onDragStart() {
				activity.hideKeyboard()
			}

			override fun onDragEnd(b: Boolean) {
				if (mSlidingRoot.isMenuOpened) {
					EventBus.getDefault().post(DrawerOpenedEvent())
				}
				if (mSlidingRoot.isMenuClosed) {
					onMenuClosedListener.onMenuClosed()
				}
			}
		})
	}

	override fun turnOn() {
		super.turnOn()
		mSlidingRoot.isMenuLocked = false
		toolbar.setNavigationOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				// A click while the menu is not closed does nothing.
				if (mSlidingRoot.isMenuClosed) {
					mSlidingRoot.openMenu()
				}
			}
		})
	}

	override fun turnOff() {
		super.turnOff()
		mSlidingRoot.isMenuLocked = true
		toolbar.setNavigationOnClickListener { activity.supportFragmentManager.popBackStack() }
	}
}
