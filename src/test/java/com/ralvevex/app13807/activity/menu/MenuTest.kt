/*
 * Robolectric tests that start the app on a Phone, wait for MenuActivity and then drive the menu
 * by tapping visible text. They assert on fragments, shown dialogs, whether the menu is finishing
 * and which activity comes next. openMenu is the common start: it launches with an app id or null
 * and fails the test if the menu never becomes current. Time moves forward through later and
 * idleUntil, so the delayed popups, the login reminder and the share prompt are checked against
 * their timings without real waiting. Every test ends by calling finish on its Phone.
 */
package com.ralvevex.app13807.activity.menu

import android.widget.TextView

import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.BlockScreenActivity
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.run.Phone

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The menu after the splash, in the three styles that the server's apps set. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class MenuTest {
    /**
     * Read from Phone itself rather than from an instance, so the same server object serves every
     * Phone created in these tests.
     */
    private val server = Phone.server

    private fun Phone.openMenu(appId: Int?): MenuActivity {
        launch(appId)
        // idleUntil returns whether the condition came true, so a menu that never appears fails
        // this assertion rather than the cast below.
        assertTrue(idleUntil { activity is MenuActivity })
        return activity as MenuActivity
    }

    @Test
    fun eachStylesDrawerListsTheServersItemsAndOpensTheirScreens() {
        // Blueberry (sliding menu), Substance, Violet (drawer layouts); each puts the settings apart from the list,
        // and Substance the account in its header
        for ((appId, account) in listOf(13807 to "My account", 13808 to "Log in", 13809 to "My account")) {
            // A new Phone for each style, finished at the end of each round, so the styles do not
            // share an activity.
            val phone = Phone()
            val menu = phone.openMenu(appId)
            phone.tap("Open navigation drawer")
            // Every item, including the two kept apart from the main list, has to be on screen
            // once the drawer is open.
            for (item in listOf("Back to admin", "News", "Shop", "Book a table", "Events", "Gallery", "Chat", "Our story", "About us", account, "My settings")) {
                assertTrue("$appId: $item", phone.shows(item))
            }
            phone.tap("Shop")
            // Waits for the fragment found by tag to become visible, because the switch completes
            // after the tap returns.
            assertTrue("$appId", phone.idleUntil { menu.supportFragmentManager.findFragmentByTag(BaseShopCategoriesFragment.TAG)?.isVisible == true })
            phone.tap("Open navigation drawer")
            phone.tap("My settings")
            assertTrue("$appId", phone.idleUntil { menu.supportFragmentManager.findFragmentByTag(MySettingsFragment.TAG)?.isVisible == true })
            phone.finish()
        }
    }

    @Test
    fun backToAdminFinishesTheMenu() {
        val phone = Phone()
        val menu = phone.openMenu(13808)
        phone.tap("Open navigation drawer")
        phone.tap("Back to admin")
        // Checked straight after the tap with no idling in between, so the menu has to start
        // finishing during the tap's own handling.
        assertTrue(menu.isFinishing)
        phone.finish()
    }

    @Test
    fun thePopupForAnyTriggerShowsAfterTheStart() {
        val phone = Phone()
        phone.openMenu(null)
        // 3 s after the menu starts (the feed's, 2 s later, shows over it)
        assertTrue(phone.idleUntil { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.title_tv)?.text?.toString() == "Welcome!" } })
        phone.finish()
    }

    @Test
    fun aSectionsPopupShowsOnItsOwnTriggerOnly() {
        val phone = Phone()
        phone.openMenu(null)
        phone.tap("Open navigation drawer")
        phone.tap("Shop")
        // Moves the clock on 4 s without waiting for a condition, so the assertions below see
        // every popup that fired in that span.
        phone.later(4_000)
        // the shop's (after 1 s) shows; leaving the feed cancelled the feed's (5 s after the start), and no other section's shows
        val shown = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.title_tv)?.text?.toString() }
        assertTrue(shown.contains("Free delivery"))
        assertFalse(shown.contains("News of the week") || shown.contains("Book ahead"))
        phone.finish()
    }

    @Test
    fun aBlockCodeClosesTheMenuForTheBlockScreen() {
        val phone = Phone()
        val menu = phone.openMenu(null)
        // Set before the Shop tap, so the server request that follows the tap is answered with the
        // block code.
        server.failNext("ERROR_APPLICATION_IS_STOPPED")
        phone.tap("Open navigation drawer")
        phone.tap("Shop")
        assertTrue(phone.idleUntil { phone.activity is BlockScreenActivity })
        // Both conditions must hold: the block screen is current and the menu is finishing, not
        // left running beneath it.
        assertTrue(menu.isFinishing)
        phone.finish()
    }

    @Test
    fun theLoginReminderComesTwentySecondsAfterTheMenuWhenNobodyIsLoggedIn() {
        val phone = Phone()
        val menu = phone.openMenu(null)
        // Nothing is shown at first, so the reminder cannot simply appear together with the menu.
        assertNull(menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG))
        phone.later(20_000)
        assertNotNull(menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG))
        phone.finish()
    }

    @Test
    @Config(instrumentedPackages = ["com.ralvevex.app13807.activity.base"]) // its clock (System.currentTimeMillis) is the phone's
    fun theSharePromptComesAfterAnHourInTheAppAndTwiceAsLateAfterARefusal() {
        val phone = Phone()
        phone.openMenu(null)
        // The prompt is checked when the app comes back, which is why leaveAndReturn follows every
        // later call.
        phone.later(HOUR)
        phone.leaveAndReturn()
        assertTrue(phone.shows("Enjoying the app? Share it with your friends."))
        // Refusing doubles the wait: one more hour is not enough, but two hours are.
        phone.tap("Not now")
        phone.later(HOUR)
        phone.leaveAndReturn()
        assertFalse(phone.shows("Enjoying the app? Share it with your friends."))
        phone.later(HOUR)
        phone.leaveAndReturn()
        assertTrue(phone.shows("Enjoying the app? Share it with your friends."))
        phone.finish()
    }

    companion object {
        /**
         * 60 * 60 * 1000 = 3 600 000 ms. The L suffix makes the constant a Long.
         */
        private const val HOUR = 60 * 60 * 1000L
    }
}
