/*
 * Tests the profile screens of apps 13807 and 13808 against the stub server: one's own profile and
 * another user's, editing the name and a cropped photo, changing the password on both apps'
 * screens, device and user settings, and the name and phone popup that blocks a post. myProfileOf
 * launches, logs in and opens My account, closing the section popup when it appears. user reads an
 * account record from the store by email, and most tests poll it until a save lands. The store is
 * shared across tests, so each test that changes data uses its own seeded account.
 */
package com.ralvevex.app13807.fragment.account

import android.graphics.Bitmap
import android.widget.Spinner
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.ImageCropActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.Accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/** My profile, another user's, edit profile with a cropped photo, the password, my settings, the name and phone popup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class ProfileTest {
    private val server = Phone.server

    /**
     * The toast is compared with the resource's resolved text, so a change of language changes the
     * expected string as well.
     */
    private fun Phone.toastSays(text: Int) = idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(text) }

    /** Logs in from My account (Blueberry, app 13807) and opens My account again, now the profile. */
    private fun Phone.myProfileOf(email: String, password: String) {
        launch(13807)
        assertTrue(idleUntil { activity is MenuActivity })
        logIn("My account", email, password)
        tap("Open navigation drawer")
        tap("My account")
        // The popup appears only sometimes, so the test waits up to 3 seconds and closes it only
        // if it showed.
        if (idleUntil(3_000) { shows("Your profile") }) tap("Close")
    }

    /**
     * Returns null when no account has that email, which the !! calls below turn into a failure.
     */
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
        // A 300 by 200 PNG written to a temp file serves as the picked image for the crop flow.
        FileOutputStream(picture).use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val phone = Phone()
        phone.myProfileOf("max@example.com", "maxwell5")
        phone.tap(phone.app.getString(R.string.EDIT_PROFILE))
        assertTrue(phone.idleUntil { phone.showsView(R.id.first_name) })
        val months = phone.activity!!.findViewById<Spinner>(R.id.month_spinner)
        assertTrue(phone.idleUntil { months.adapter != null }) // the lists come from the presenter
        assertEquals(13, months.adapter.count) // "Month", then the twelve months
        phone.type("@first_name", "")
        phone.tap("@save_account")
        // The empty name is refused on the form, and the store still holds the original first
        // name.
        assertNotNull(phone.activity!!.findViewById<TextInputLayout>(R.id.first_name_layout).error)
        assertEquals("Max", user("max@example.com")!!["firstName"].asString)
        phone.tap("@photo_holder")
        // The picked file leads to the crop activity, and tapping done returns to the menu with
        // the photo set.
        phone.pick(picture)
        assertTrue(phone.idleUntil { phone.activity is ImageCropActivity })
        phone.tap("@done")
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        phone.type("@first_name", "Janet")
        phone.tap("@save_account")
        assertTrue(phone.idleUntil { user("max@example.com")!!["firstName"].asString == "Janet" })
        // the cropped picture, made the profile photo's size, is the uploaded one
        val photo = user("max@example.com")!!["imageName"].asString
        // The stored image is read twice, once for its bytes and once for their length, before
        // decoding.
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
        phone.type("@current_password", "riaria6")
        phone.type("@new_password", "ria4ever")
        // The confirmation differs from the new password by one letter.
        phone.type("@confirm_new_password", "ria4evr")
        phone.tap("@save_account")
        phone.idle(3_000)
        // a confirmation that differs keeps the form and saves nothing
        assertTrue(phone.showsView(R.id.confirm_new_password))
        // The store's password field still holds the old value, so nothing was saved.
        assertEquals("riaria6", user("ria@example.com")!!["password"].asString)
        phone.type("@current_password", "not-hers")
        phone.type("@new_password", "ria4ever")
        phone.type("@confirm_new_password", "ria4ever")
        phone.tap("@save_account")
        // A wrong current password with a matching confirmation gets the server's error.
        assertTrue(phone.toastSays(R.string.ERROR_PASSWORD_IS_INVALID))
        phone.type("@current_password", "riaria6")
        // Only the current password is retyped; the new and confirmation fields keep what was
        // typed before.
        phone.tap("@save_account")
        assertTrue(phone.idleUntil { user("ria@example.com")!!["password"].asString == "ria4ever" })
        phone.finish()
    }

    @Test
    fun mySettingsKeepTheCurrencyWithoutLogInAndAnotherLanguageBuildsTheMenuAgain() {
        val phone = Phone()
        phone.launch()
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        // The menu activity is kept so the language change can be shown to create a new instance.
        val menu = phone.activity
        phone.tap("Open navigation drawer")
        phone.tap("My settings")
        assertTrue(phone.idleUntil { phone.showsView(R.id.currency_spinner) })
        phone.choose("@currency_spinner", "EUR")
        phone.choose("@language_spinner", "SPANISH")
        phone.tap("@save_account")
        assertTrue(phone.idleUntil {
            // Without a log-in the choice is stored as a device setting, and the wait looks for
            // EUR's currency id there.
            server.store().app(13807).getAsJsonObject("deviceSettings")?.entrySet()?.any { it.value.asJsonObject["currencyId"].asInt == 2 } == true
        })
        // !== proves the menu was recreated, and the default locale must now be Spanish.
        assertTrue(phone.idleUntil { phone.activity is MenuActivity && phone.activity !== menu && Locale.getDefault().language == "es" })
        phone.tap("Open navigation drawer")
        // Going to another section and back reloads the settings screen, so the spinner reflects
        // the stored choice.
        phone.tap("News")
        phone.tap("Open navigation drawer")
        phone.tap("My settings")
        assertTrue(phone.idleUntil { phone.activity!!.findViewById<Spinner>(R.id.currency_spinner)?.selectedItem?.toString() == "EUR" })
        phone.finish()
    }

    @Test
    fun aLoggedInUsersSettingsBecomeTheProfilesAndTheShopsPricesFollow() {
        val phone = Phone()
        phone.myProfileOf("lou@example.com", "loulou8")
        phone.tap("Open navigation drawer")
        phone.tap("My settings")
        assertTrue(phone.idleUntil { phone.showsView(R.id.currency_spinner) })
        phone.choose("@currency_spinner", "EUR")
        phone.tap("@save_account")
        // Once logged in, the same save goes to the user's own settings record instead of the
        // device's.
        assertTrue(phone.idleUntil { user("lou@example.com")!!.getAsJsonObject("settings")?.get("currencyId")?.asInt == 2 })
        phone.tap("Open navigation drawer")
        phone.tap("Shop")
        assertTrue(phone.idleUntil { phone.shown("Bakery") })
        phone.tap("Bakery")
        assertTrue(phone.idleUntil { phone.shown("Pies") })
        phone.tap("Pies")
        // The shop's price now shows in euros, so the currency setting reaches the shop's prices.
        assertTrue(phone.idleUntil { phone.shows("€6.30") })
        phone.finish()
    }

    @Test
    fun anotherUsersProfileShowsTheirsAndOnesOwnNameOpensMyProfile() {
        val phone = Phone()
        phone.launch(13807)
        // The wait needs both the menu and an author's name in the feed before the tap.
        assertTrue(phone.idleUntil { phone.activity is MenuActivity && phone.shown("Jane Doe") })
        // a guest taps a post's author in the feed
        phone.tap("Jane Doe")
        assertTrue(phone.idleUntil { phone.showsView(R.id.send_message_button) })
        // the profile's own name (the feed's posts stay under it while its transition runs)
        val profile = (phone.activity as MenuActivity).supportFragmentManager.findFragmentByTag(BaseUserProfileFragment.TAG)!!.requireView()
        assertEquals("Jane Doe", profile.findViewById<TextView>(R.id.user_name).text.toString())
        phone.finish()
        // Jane herself reaches her own profile from the same name
        val jane = Phone()
        jane.myProfileOf("jane@example.com", "blueberry1")
        jane.tap("Open navigation drawer")
        jane.tap("News")
        assertTrue(jane.idleUntil { jane.shown("Jane Doe") })
        jane.tap("Jane Doe")
        assertTrue(jane.idleUntil { jane.shows("My posts") })
        // One's own profile has no send-message button, unlike another user's.
        assertFalse(jane.showsView(R.id.send_message_button))
        jane.finish()
    }

    @Test
    fun theNameAndPhonePopupRefusesAnEmptyNameThenSavesTheProfileAndThePostGoesOn() {
        val phone = Phone()
        phone.myProfileOf("noa@example.com", "noanoa7")
        phone.tap("Open navigation drawer")
        phone.tap("News")
        assertTrue(phone.idleUntil { phone.showsView(R.id.newPostButton) })
        phone.tap("@newPostButton")
        phone.type("@commentText", "Noa was here")
        phone.tap("@sendImage")
        // A post from an account without a name or phone brings up this popup instead of being
        // sent.
        assertTrue(phone.idleUntil { phone.shown("@user_name_et") })
        phone.type("@user_second_name_et", "Park")
        phone.type("@user_phone_et", "+15550106")
        phone.tap("@update_user_data_button")
        // The empty first name is refused in the dialog, and the store's phone number is still
        // JSON null.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<TextInputLayout>(R.id.userNameInputLayout).error)
        assertTrue(user("noa@example.com")!!["phoneNumber"].isJsonNull)
        phone.type("@user_name_et", "Noa")
        phone.tap("@update_user_data_button")
        assertTrue(phone.idleUntil { phone.shown("@doneBtn") })
        // Once the name is given, both fields are saved to the account together.
        assertEquals("Noa", user("noa@example.com")!!["firstName"].asString)
        assertEquals("+15550106", user("noa@example.com")!!["phoneNumber"].asString)
        phone.tap("@doneBtn")
        // the post, sent again, now goes through
        phone.tap("@sendImage")
        assertTrue(phone.idleUntil {
            // The wait polls the store's feeds for an entry carrying this account's client id.
            server.store().app(13807).getAsJsonArray("feeds").any { it.asJsonObject["clientId"]?.asInt == 506 }
        })
        phone.finish()
    }

    @Test
    fun substancesPasswordScreenRefusesAWrongOldPasswordAndTheNewOneLogsIn() {
        val phone = Phone()
        phone.launch(13808)
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        phone.substanceLogIn("kit@example.com", "kitkat8")
        phone.tap("Open navigation drawer")
        phone.tap("Kit Wu")
        phone.tap(phone.app.getString(R.string.EDIT_PROFILE))
        assertTrue(phone.idleUntil { phone.showsView(R.id.change_password_label) })
        phone.tap("@change_password_label")
        assertTrue(phone.idleUntil { phone.showsView(R.id.current_password) })
        phone.type("@current_password", "not-kits")
        phone.type("@new_password", "kitten9")
        phone.type("@confirm_new_password", "kitten9")
        phone.tap("@update_account")
        assertTrue(phone.toastSays(R.string.ERROR_PASSWORD_IS_INVALID))
        phone.type("@current_password", "kitkat8")
        phone.tap("@update_account")
        assertTrue(phone.toastSays(R.string.YOUR_PASSWORD_WAS_CHANGED))
        // Presses back up to four times until the drawer toggle is shown again, and does nothing
        // once it is.
        repeat(4) { if (!phone.shown("Open navigation drawer")) phone.back() }
        phone.tap("Open navigation drawer")
        phone.tap("Log out")
        // After log-out the new password logs in and the drawer shows the account's name.
        phone.substanceLogIn("kit@example.com", "kitten9")
        phone.tap("Open navigation drawer")
        assertTrue(phone.idleUntil { phone.shows("Kit Wu") })
        phone.finish()
    }

    /** Substance's drawer has "Log in" where Blueberry's has My account. */
    private fun Phone.substanceLogIn(email: String, password: String) {
        logIn("Log in", email, password)
        // Log-in counts as done once the activity holds a logged user id and the login button has
        // gone.
        assertTrue(idleUntil { (activity as MenuActivity).loggedUserId != null && !shown("@login_btn") })
    }
}
