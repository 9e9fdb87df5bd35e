/*
 * Switches the toolbar between a menu state and a back state: turnOn shows the drawer indicator
 * plus the template's drawer icon, and turnOff shows the up arrow instead.
 */
package com.ralvevex.app13807.activity.menu.actionbarcontroller

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.view.navigationdrawer.ActionBarDrawerToggle

open class BaseActionBarController(
	protected val activity: AppCompatActivity,
	protected val toolbar: Toolbar,
	protected val template: AbstractMenuTemplate) {

	/**
	 * Subclasses assign this in their init; while it is null, turnOn only sets the icon and
	 * turnOff does nothing.
	 */
	protected var drawerToggle: ActionBarDrawerToggle? = null

	open fun turnOn() {
		val toggle = drawerToggle
		if (toggle != null) {
			toggle.isDrawerIndicatorEnabled = true //show 'open menu' icon
			activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
			toggle.syncState() //animate to 'open menu' icon
		}
		val drawerIconId = template.drawerIconId()
		// Zero means no custom icon, so the toggle's own indicator stays.
		if (drawerIconId != 0) {
			toolbar.setNavigationIcon(drawerIconId)
		}
	}

	open fun turnOff() {
		val toggle = drawerToggle
		if (toggle != null) {
			toggle.isDrawerIndicatorEnabled = false
			activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
			toggle.syncState() //animate to 'back' icon
		}
	}

	interface OnMenuClosedListener {
		fun onMenuClosed()
	}
}
