/*
 * Styles a toolbar in one of four ways from the MenuController's brand gradient or brand colour,
 * then attaches it as the activity's support action bar. Each variant calls initActionBar. The
 * gradient variants give the toolbar and the status bar view the same GradientDrawable instance,
 * so both share one set of colours.
 */
package com.ralvevex.app13807.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TL_BR,
        menuController.brandGradient.colors()
    )
    toolbar.background = gradientDrawable
    toolbar.setTitleTextColor(Color.WHITE)
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
    statusBar.background = gradientDrawable
    initActionBar(menuController, toolbar)
}

fun initCollapsingToolbar(menuController: MenuController, collapsingToolbar: CollapsingToolbarLayout, toolbar: Toolbar) {
    val brandColor = menuController.brandColor
    initActionBar(menuController, toolbar)
    // The collapsing layout's own title is turned off, and both scrims use the flat brand colour.
    collapsingToolbar.isTitleEnabled = false
    collapsingToolbar.setContentScrimColor(brandColor)
    collapsingToolbar.setStatusBarScrimColor(brandColor)
    // Runs after initActionBar, so it recolours only the toolbar children that exist at this
    // point.
    colorizeToolbar(toolbar, Color.WHITE)
}

fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    // The title is cleared before the toolbar becomes the support action bar.
    toolbar.title = ""
    initActionBar(menuController, toolbar)
    substanceToolbar.setBackgroundGradient(menuController.brandGradient)
}

fun initVioletToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.BOTTOM_TOP,
        menuController.brandGradient.colors()
    )
    toolbar.background = gradientDrawable
    statusBar.background = gradientDrawable
    initActionBar(menuController, toolbar)
}

fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    // The toolbar must become the support action bar before the controller's own setup runs, so
    // any use the controller makes of the activity's action bar sees this toolbar.
    menuController.activity.setSupportActionBar(toolbar)
    menuController.initActionBar(toolbar)
}
