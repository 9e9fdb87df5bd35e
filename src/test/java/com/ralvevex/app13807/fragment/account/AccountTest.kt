package com.ralvevex.app13807.fragment.account

import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.privateapp.LoginOneActivity
import com.ralvevex.app13807.activity.privateapp.LoginTwoActivity
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.Accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Log in, sign up, forgotten password, the login dialog, private apps, social log-in, log out, token refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class AccountTest {
    private val server = Phone.server

    private fun Phone.openMenu(appId: Int?): MenuActivity {
        launch(appId)
        assertTrue(idleUntil { activity is MenuActivity })
        return activity as MenuActivity
    }

    private fun Phone.toastSays(error: Int) = idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(error) }

    /** From the drawer's account entry to the sign-in form (the account screen opens at sign-up). */
    private fun Phone.openSignIn(accountItem: String) {
        tap("Open navigation drawer")
        tap(accountItem)
        assertTrue(idleUntil { showsView(R.id.goToSignInBtn) })
        // the account section's popup
        if (idleUntil(3_000) { shows("Your profile") }) tap("Close")
        tap("@goToSignInBtn")
    }

    private fun Phone.logIn(email: String, password: String) {
        type("@email_edit", email)
        type("@password_edit", password)
        tap("@login_btn")
    }

    private fun Phone.loggedInDrawerShows(name: String): Boolean {
        tap("Open navigation drawer")
        return idleUntil { shows(name) }
    }

    private fun devicesOf(appId: Int, userId: Int) =
            server.store().app(appId).getAsJsonObject("deviceTokens").entrySet().count { it.value.asJsonObject["clientId"].let { id -> !id.isJsonNull && id.asInt == userId } }

    @Test
    fun logInWithThePasswordThenLogOut() {
        val phone = Phone()
        phone.openMenu(13808)
        phone.openSignIn("Log in")
        // the screen turns: the account screen is built anew, at its first form
        phone.activity!!.recreate()
        assertTrue(phone.idleUntil { phone.activity?.isDestroyed == false && phone.showsView(R.id.goToSignInBtn) })
        phone.tap("@goToSignInBtn")
        phone.logIn("jane@example.com", "not-her-password")
        assertTrue(phone.toastSays(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID))
        phone.logIn("jane@example.com", "blueberry1")
        // Substance's drawer header names the user
        assertTrue(phone.loggedInDrawerShows("Jane Doe"))
        assertEquals(1, devicesOf(13808, 501))
        phone.tap("Log out")
        phone.tap("Open navigation drawer")
        assertTrue(phone.idleUntil { phone.shows("Log in") && !phone.shows("Log out") })
        assertEquals(0, devicesOf(13808, 501))
        phone.finish()
    }

    @Test
    fun signUpReachesTheMenuLoggedInAndRefusesATakenEmailOrAnEmptyPassword() {
        val phone = Phone()
        phone.openMenu(13808)
        phone.tap("Open navigation drawer")
        phone.tap("Log in")
        assertTrue(phone.idleUntil { phone.showsView(R.id.sign_up_email_edit) })
        phone.type("@sign_up_email_edit", "sam@example.com")
        phone.type("@sign_up_password_edit", "secret12")
        phone.type("@confirm_password_edit", "secret12")
        phone.tap("@signUpBtn")
        assertTrue(phone.toastSays(R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS))
        // the code's own validation keeps an empty password from the server
        phone.type("@sign_up_email_edit", "nina@example.com")
        phone.type("@sign_up_password_edit", "")
        phone.type("@confirm_password_edit", "")
        phone.tap("@signUpBtn")
        assertNotNull(phone.activity!!.findViewById<TextInputLayout>(R.id.sign_up_password_layout).error)
        assertNull(Accounts.findByEmail(server.store().app(13808), "nina@example.com"))
        phone.type("@sign_up_password_edit", "secret12")
        phone.type("@confirm_password_edit", "secret12")
        phone.tap("@signUpBtn")
        assertTrue(phone.loggedInDrawerShows("nina"))
        assertNotNull(Accounts.findByEmail(server.store().app(13808), "nina@example.com"))
        phone.finish()
    }

    @Test
    fun forgotPasswordSendsTheMailToAKnownEmailOnly() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.openSignIn("My account")
        phone.tap("@forgot_password_tv")
        assertTrue(phone.idleUntil { phone.showsView(R.id.emailEdit) })
        phone.type("@emailEdit", "nobody@example.com")
        phone.tap("@forgotPasswordButton")
        assertTrue(phone.toastSays(R.string.ERROR_CLIENT_ID_IS_INCORRECT))
        phone.type("@emailEdit", "sam@example.com")
        phone.tap("@forgotPasswordButton")
        assertTrue(phone.toastSays(R.string.WE_SEND_YOU_NEW_PASSWORD))
        assertTrue(server.store().app(13807).getAsJsonArray("sentMails").any { it.asJsonObject["to"].asString == "sam@example.com" })
        phone.finish()
    }

    @Test
    fun theLoginReminderLogsInAndTheMenuGoesOn() {
        val phone = Phone()
        val menu = phone.openMenu(13807)
        phone.later(20_000)
        assertNotNull(menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG))
        phone.tap("@go_to_sign_in_btn")
        phone.type("@email_edit", "sam@example.com")
        phone.type("@password_edit", "substance2")
        phone.tap("@login_button")
        assertTrue(phone.idleUntil { menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG) == null })
        assertTrue(phone.loggedInDrawerShows("Log out"))
        phone.finish()
    }

    @Test
    fun aPrivateAppStartsAtItsLoginAndLogOutReturnsThere() {
        for ((appId, login) in listOf(13810 to LoginOneActivity::class.java, 13811 to LoginTwoActivity::class.java)) {
            val phone = Phone()
            phone.launch(appId)
            assertTrue("$appId", phone.idleUntil { login.isInstance(phone.activity) })
            phone.logIn("jane@example.com", "blueberry1")
            assertTrue("$appId", phone.idleUntil { phone.activity is MenuActivity })
            assertTrue(phone.loggedInDrawerShows("Log out"))
            phone.tap("Log out")
            assertTrue("$appId", phone.idleUntil { login.isInstance(phone.activity) })
            phone.finish()
        }
    }

    @Test
    fun socialLogInThroughTheSignInServicesPage() {
        val phone = Phone()
        phone.openMenu(13808)
        phone.openSignIn("Log in")
        assertTrue(phone.idleUntil { phone.showsView(R.id.socialLoginIv) })
        phone.tap("@socialLoginIv") // Facebook, the first provider
        phone.tap(phone.app.getString(R.string.AGREE))
        // the service's page lists the accounts it knows; choosing one answers with the redirect that carries the tokens
        phone.open("externalLogin?provider=Facebook&appId=13808&redirectUrl=http://127.0.0.1/&email=sam@example.com")
        assertTrue(phone.loggedInDrawerShows("Sam Lee"))
        phone.finish()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestMadeAgainAFailedRefreshLeadsToLogIn() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.openSignIn("My account")
        phone.logIn("alex@example.com", "violet3")
        assertTrue(phone.loggedInDrawerShows("Log out"))
        server.accounts().expireAccessTokens()
        phone.tap("My account")
        assertTrue(phone.idleUntil { phone.shows("Alex Kim") })
        // the refresh token is gone too: the account is dropped and the profile gives way to log-in
        server.accounts().endSessions(13807, 503)
        phone.tap("Open navigation drawer")
        phone.tap("News")
        phone.tap("Open navigation drawer")
        phone.tap("My account")
        assertTrue(phone.idleUntil { phone.showsView(R.id.goToSignInBtn) })
        assertFalse(phone.shows("Log out"))
        phone.finish()
    }
}
