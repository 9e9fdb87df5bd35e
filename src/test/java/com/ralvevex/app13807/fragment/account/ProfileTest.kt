package com.ralvevex.app13807.fragment.account

import android.graphics.Bitmap
import android.widget.Spinner

import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.ImageCropActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.Accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.io.FileOutputStream

/** J21, J23, J24, J25 and the crop of J56: my profile, edit profile with a cropped photo, the password, my settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class ProfileTest {
    private val server = Phone.server



    private fun Phone.toastSays(text: Int) = idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(text) }

    /** Logs in from My account (Blueberry, app 13807) and opens My account again, now the profile. */
    private fun Phone.myProfileOf(email: String, password: String) {
        launch(13807)
        assertTrue(idleUntil { activity is MenuActivity })
        tap("Open navigation drawer")
        tap("My account")
        assertTrue(idleUntil { showsView(R.id.goToSignInBtn) })
        if (idleUntil(3_000) { shows("Your profile") }) tap("Close")
        tap("@goToSignInBtn")
        type("@email_edit", email)
        type("@password_edit", password)
        tap("@login_btn")
        tap("Open navigation drawer")
        tap("My account")
        if (idleUntil(3_000) { shows("Your profile") }) tap("Close")
    }

    private fun user(email: String) = Accounts.findByEmail(server.store().app(13807), email)

    @Test
    fun myProfileShowsTheServersNameCountersAndTabs() {
        val phone = Phone()
        phone.myProfileOf("sam@example.com", "substance2")
        assertTrue(phone.idleUntil { phone.shows("Sam Lee") })
        for (tab in listOf("My posts", "Purchases", "Appointments", "Wishes")) {
            assertTrue(tab, phone.shows(tab))
        }
        phone.finish()
    }

    @Test
    fun editProfileSavesTheNameAndTheCroppedPhotoAndRefusesAnEmptyName() {
        val picture = File.createTempFile("picture", ".png")
        FileOutputStream(picture).use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val phone = Phone()
        phone.myProfileOf("max@example.com", "maxwell5")
        phone.tap(phone.app.getString(R.string.EDIT_PROFILE))
        assertTrue(phone.idleUntil { phone.showsView(R.id.first_name) })
        phone.type("@first_name", "")
        phone.tap("@save_account")
        assertNotNull(phone.activity!!.findViewById<TextInputLayout>(R.id.first_name_layout).error)
        assertEquals("Max", user("max@example.com")!!["firstName"].asString)
        phone.tap("@photo_holder")
        phone.pick(picture)
        assertTrue(phone.idleUntil { phone.activity is ImageCropActivity })
        phone.tap("@done")
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        phone.type("@first_name", "Janet")
        phone.tap("@save_account")
        assertTrue(phone.idleUntil { user("max@example.com")!!["firstName"].asString == "Janet" })
        // the cropped picture, made the profile photo's size, is the uploaded one
        val photo = user("max@example.com")!!["imageName"].asString
        val uploaded = android.graphics.BitmapFactory.decodeByteArray(server.media().read("images", photo), 0, server.media().read("images", photo).size)
        assertEquals(400, uploaded.width)
        phone.finish()
    }

    @Test
    fun changePasswordTakesTheNewOneAndRefusesAWrongOldPassword() {
        val phone = Phone()
        phone.myProfileOf("ria@example.com", "riaria6")
        phone.tap(phone.app.getString(R.string.EDIT_PROFILE))
        assertTrue(phone.idleUntil { phone.showsView(R.id.first_name) })
        phone.tap("@change_password_check")
        phone.type("@current_password", "not-hers")
        phone.type("@new_password", "ria4ever")
        phone.type("@confirm_new_password", "ria4ever")
        phone.tap("@save_account")
        assertTrue(phone.toastSays(R.string.ERROR_PASSWORD_IS_INVALID))
        phone.type("@current_password", "riaria6")
        phone.tap("@save_account")
        assertTrue(phone.idleUntil { user("ria@example.com")!!["password"].asString == "ria4ever" })
        phone.finish()
    }

    @Test
    fun mySettingsKeepTheCurrencyWithoutLogIn() {
        val phone = Phone()
        phone.launch(13808)
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        phone.tap("Open navigation drawer")
        phone.tap("My settings")
        assertTrue(phone.idleUntil { phone.showsView(R.id.currency_spinner) })
        phone.choose("@currency_spinner", "EUR")
        phone.tap("@save_account")
        assertTrue(phone.idleUntil {
            server.store().app(13808).getAsJsonObject("deviceSettings")?.entrySet()?.any { it.value.asJsonObject["currencyId"].asInt == 2 } == true
        })
        phone.tap("Open navigation drawer")
        phone.tap("News")
        phone.tap("Open navigation drawer")
        phone.tap("My settings")
        assertTrue(phone.idleUntil { phone.activity!!.findViewById<Spinner>(R.id.currency_spinner)?.selectedItem?.toString() == "EUR" })
        phone.finish()
    }
}
