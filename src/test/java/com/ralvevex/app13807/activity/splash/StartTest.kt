/*
 * Checks where the splash leads for three app ids against the shared stub server. The default
 * launch reaches the menu built from the server's configuration, one id ends on the block screen,
 * and an unknown id stays on the splash with a toast. Each test makes its own Phone, launches it,
 * waits either on a condition or for a fixed time, asserts, and finishes the Phone so the next
 * test starts with no activity left running.
 */
package com.ralvevex.app13807.activity.splash

import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.activity.BlockScreenActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.run.Phone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The launcher's splash loads the app's configuration from the server and opens the menu; a block code opens the block screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StartTest {
    private val server = Phone.server

    @Test
    fun splashOpensTheMenuWithTheServersConfiguration() {
        val phone = Phone()
        phone.launch()
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        val menu = phone.activity as MenuActivity
        // The names must arrive in exactly this order, so a reordered or renamed navigation item
        // on the server fails the test.
        assertEquals(listOf("News", "Shop", "Book a table", "Events", "Gallery", "Chat", "Our story", "About us", "My account", "Settings"),
                menu.menuConfigStorage.navigationItems.map { it.name })
        // uppercase() makes the comparison ignore the case of the hex letters the server sends.
        assertEquals("#3F51B5", menu.menuConfigStorage.menuConfig.appColors[0].uppercase())
        phone.finish()
    }

    @Test
    fun aBlockCodeFromTheServerClosesTheSplashForTheBlockScreen() {
        val phone = Phone()
        phone.launch(13812)
        assertTrue(phone.idleUntil { phone.activity is BlockScreenActivity })
        phone.finish()
    }

    @Test
    fun anUnknownAppStaysOnTheSplashWithTheServersError() {
        val phone = Phone()
        phone.launch(4242)
        // A fixed idle is used rather than idleUntil because the expected outcome is that nothing
        // changes, so there is no condition to wait on.
        phone.idle(3000)
        assertTrue(phone.activity is SplashActivity)
        // Only checks that a toast with some text was shown, so any wording of the server's error
        // passes.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        phone.finish()
    }
}
