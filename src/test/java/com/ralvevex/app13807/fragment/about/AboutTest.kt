/*
 * Drives apps 13807 and 13808 through the navigation drawer to the about section, the content
 * pages, the terms PDF and location reporting. It checks the text on screen, the intents the app
 * sends out of the process, and what the stub server stored. The extensions chain together:
 * openMenu launches and waits for MenuActivity, open goes through the drawer and can dismiss the
 * section's popup, and lastOutside reads the newest outgoing intent. Server-side effects are
 * polled from server.store() as JSON, because requests finish asynchronously after a tap.
 */
package com.ralvevex.app13807.fragment.about

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.flow.about.policies.PoliciesActivity
import com.ralvevex.app13807.fragment.PdfViewFragment
import com.ralvevex.app13807.run.Phone

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File

/** About us, addon pages, the terms PDF and the device location, against the replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class AboutTest {
    /**
     * The server is shared by every test and Phone, so stored data from earlier tests stays;
     * counts are therefore compared before and after rather than against fixed totals.
     */
    private val server = Phone.server

    private fun Phone.openMenu(appId: Int) {
        launch(appId)
        assertTrue(idleUntil { activity is MenuActivity })
    }

    private fun Phone.open(item: String, shown: String, popup: Boolean = false) {
        tap("Open navigation drawer")
        tap(item)
        // The expected text doubles as the failure message, so a timed-out wait names what was
        // missing.
        assertTrue(shown, idleUntil { shows(shown) })
        if (popup) {
            // the section's popup comes up over it
            assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            tap("Close")
        }
    }

    /**
     * An intent that carries EXTRA_INTENT, as a chooser does, is unwrapped to the intent inside;
     * any other intent is returned as it is.
     */
    private fun Phone.lastOutside(): Intent = outside.last().let { it.getParcelableExtra(Intent.EXTRA_INTENT) ?: it }

    @Test
    fun aboutUsShowsTheDetailsAndHoursAndStartsCallEmailMapAndShare() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.open("About us", "hello@blueberry-bistro.example", popup = true)
        for (text in listOf("1 Harbour Street, Springfield\n22 Market Square, Springfield", "+1 555 0100\n+1 555 0101",
                "Open now", "Thursday", "09:00 - 20:00", "Saturday", "10:00 - 16:00")) {
            // A two-line value may be laid out with either a newline or a space between its parts,
            // so both forms match after trimming.
            assertTrue(text, phone.texts().any { it.trim() == text || it.trim() == text.replace('\n', ' ') })
        }

        phone.tap("hello@blueberry-bistro.example")
        assertEquals(Intent.ACTION_SENDTO, phone.lastOutside().action)
        // The scheme-specific part of the outgoing data URI must be the contact address by itself.
        assertEquals("hello@blueberry-bistro.example", phone.lastOutside().data!!.schemeSpecificPart)
        // two numbers and two addresses: each opens a list to pick one
        phone.tap("+1 555 0101")
        // The second tap picks the same entry from the list that the first tap opened.
        phone.tap("+1 555 0101")
        assertEquals(Intent.ACTION_CALL, phone.lastOutside().action)
        assertEquals("+1 555 0101", phone.lastOutside().data!!.schemeSpecificPart)
        phone.tap("22 Market Square, Springfield")
        phone.tap("22 Market Square, Springfield")
        // Only the geo URI's leading coordinates are checked, so anything the app appends after
        // them does not affect the result.
        assertTrue(phone.lastOutside().dataString!!.startsWith("geo:32.0795,34.7805"))

        // the share dialog's QR code holds the app's share address; its two buttons share the text and the code
        phone.tap("@menu_item_share")
        // The cast requires the dialog's image to be a BitmapDrawable; any other drawable fails
        // here before decoding starts.
        val qr = (ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.shared_qr_iv).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // ZXing reads the ARGB pixels through a luminance source and HybridBinarizer; if no QR
        // code is found it throws, which fails the test.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // The expected address is the stub server's base URL followed by the share path and the
        // app id.
        assertEquals("${server.url()}share/app/13807", decoded)
        phone.tap("Share link")
        assertEquals("${server.url()}share/app/13807", phone.lastOutside().getStringExtra(Intent.EXTRA_TEXT))
        // The share dialog is opened again before the second button is tapped.
        phone.tap("@menu_item_share")
        phone.tap("Share QR code")
        // Sharing the code sends an image MIME type rather than text.
        assertEquals("image/*", phone.lastOutside().type)
        phone.finish()
    }

    @Test
    fun aTabsPageAndAOnePageShowTheirSectionsAndEmailTheSelectedOnes() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.open("Our story", "How we began")
        assertTrue(phone.shows("Story") && phone.shows("Pies") && phone.shows("Blueberry pie") && phone.shows("See the menu"))
        phone.finish()

        val onePage = Phone()
        onePage.openMenu(13808)
        onePage.open("Our story", "The studio")
        // The absent "Studio" label shows that the one-page layout does not render the tab titles
        // that the tabs page shows.
        assertTrue(onePage.shows("Workshops") && onePage.shows("Sign up") && !onePage.shows("Studio"))
        onePage.tap("Send by email")
        onePage.type("@share_email_et", "reader@example.com")
        onePage.tap("Send")
        // The "pageEmails" array exists in the store only once a request has arrived, so the wait
        // polls for its presence.
        assertTrue(onePage.idleUntil { server.store().app(13808).getAsJsonArray("pageEmails") != null })
        val sent = server.store().app(13808).getAsJsonArray("pageEmails").last().asJsonObject
        assertEquals("reader@example.com", sent.get("userEmail").asString)
        // single() fails unless exactly one section id was sent, the one that was selected.
        assertEquals(5301, sent.getAsJsonArray("pageSectionIds").single().asInt)
        onePage.finish()
    }

    @Test
    fun emailingWithNoSectionSelectedAsksForOne() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.open("Our story", "How we began")
        // A store with no "pageEmails" array counts as zero sent emails.
        val emails = server.store().app(13807).getAsJsonArray("pageEmails")?.size() ?: 0
        phone.type("@share_email_et", "reader@example.com")
        phone.tap("Send")
        assertEquals(phone.app.getString(R.string.SELECT_ITEM_TO_SHARE), ShadowToast.getTextOfLatestToast())
        // This gives any request that should not have been sent time to reach the server before
        // the count is compared.
        phone.idle(1000)
        assertEquals(emails, server.store().app(13807).getAsJsonArray("pageEmails")?.size() ?: 0)
        phone.finish()
    }

    @Test
    fun theBusinessTermsPdfDownloadsAndOpens() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.open("About us", "hello@blueberry-bistro.example", popup = true)
        phone.tap("Orders are prepared fresh. Bookings can be cancelled up to 2 hours before their time.")
        assertTrue(phone.activity is PoliciesActivity)
        val saved = File(phone.app.cacheDir, PdfViewFragment.BUSINESS_TERMS_OF_USE_PDF)
        // The wait ends once the cached file has content, and the bytes are then compared in full
        // with the server's file.
        assertTrue(phone.idleUntil { saved.length() > 0 })
        assertArrayEquals(server.media().read("files", "terms_of_use.pdf"), saved.readBytes())
        phone.finish()
    }

    @Test
    fun theLocationServiceSendsTheDeviceLocation() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.locate(51.5007, -0.1246)
        assertTrue(phone.idleUntil {
            // Exact double equality holds as long as the latitude makes the JSON round trip
            // unchanged; any stored device entry with that latitude satisfies the wait.
            server.store().app(13807).getAsJsonObject("deviceLocations")?.entrySet()?.any { it.value.asJsonObject.getAsJsonObject("coordinates").get("latitude").asDouble == 51.5007 } == true
        })
        phone.finish()
    }
}
