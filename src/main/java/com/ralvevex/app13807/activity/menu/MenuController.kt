/*
 * Lists what the menu host gives helpers and presenters on top of BaseContract: navigation, the
 * hosting activity, popups, toolbar setup, device-token callbacks and permission requests.
 */
package com.ralvevex.app13807.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.util.popup.PopupService

interface MenuController: BaseContract {
	
	val navigationController: NavigationController

	val activity: AppCompatActivity

	val popupService: PopupService

	fun initActionBar(toolbar: Toolbar)

	fun onRegisterDeviceToken()
	fun onUnregisterDeviceToken()

	fun requestPermission(permissionHelper: PermissionHelper)
}
