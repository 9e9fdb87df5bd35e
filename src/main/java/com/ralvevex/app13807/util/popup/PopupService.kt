/*
 * Shows configured popups as dialogs when a trigger fires. A list of AppPopup entries is stored
 * and filtered by trigger type, and each match becomes an EventDialogBuilder that is shown and
 * kept. Switching to another menu section first cancels every kept builder, then runs the popups
 * whose trigger matches the new section.
 */
package com.ralvevex.app13807.util.popup

import android.app.Activity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.AppPopup
import com.ralvevex.app13807.model.settings.NavigationItem.MenuType
import com.ralvevex.app13807.model.settings.TriggerType
import com.ralvevex.app13807.util.builder.EventDialogBuilder
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.openUrl

class PopupService(private val activity: Activity, private val menuController: MenuController) {

    /**
     * Replaced as a whole by updatePopups and read only through getPopups.
     */
    private val popups = mutableListOf<AppPopup>()

    /**
     * Holds every builder shown so far, so cancelPreviousPopups can reach dialogs raised by
     * earlier triggers.
     */
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    /**
     * Menu types with no mapping still cancel earlier popups but show nothing new. ABOUT maps to
     * ABOUT_US and MY_ACCOUNT maps to PROFILE.
     */
    fun runPopupIfNeed(menuType: MenuType) {
        cancelPreviousPopups()
        when (menuType) {
            MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> { }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        // Shadows the field with only the matching entries. For example, if two of three stored
        // popups have trigger SHOP, two dialogs are shown, in list order.
        val popups = getPopups(triggerType)
        if (!popups.isEmptyOrNullCollection()) {
            popups.forEach {
                val dialogBuilder = EventDialogBuilder(activity, menuController)
                    .setDescription(it.description)
                    .setTitle(it.title)
                    .setImage(it.image)
                    .setDelay(it.delay)
                // The action button is added only when both a title and a URL are set. Its click
                // handler cancels the dialog before opening the URL.
                if (it.buttonTitle != null && it.url != null) {
                    dialogBuilder.setActionButton(it.buttonTitle!!, it.url!!) { dialog ->
                        dialog.cancel()
                        activity.openUrl(it.url!!)
                    }
                }
                // Recorded before show so that a later section change can cancel it.
                eventDialogBuilders.add(dialogBuilder)
                dialogBuilder.show()
            }
        }
    }

    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        return popups.filter { it.trigger == triggerType }
    }

    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach {
            it.cancelShow()
        }
    }
}
