/*
 * Walks the shop of app 13807 end to end on a simulated phone and checks the screens, the
 * in-memory cart and the stub server's store. openShop is the entry point of every test: it
 * launches the app, optionally signs in through the login reminder, closes the start popups and
 * opens the shop, returning the phone for the test to finish. The Phone extensions chain the usual
 * steps in a fixed order: cartWithBerryPie goes from the shop's root to a filled cart, and
 * checkOut must start from that cart. Server checks re-read the store each time, so they can be
 * polled while requests arrive.
 */
package com.ralvevex.app13807.fragment.shop

import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.Accounts
import com.ralvevex.stubserver.ShopEndpoints

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

import java.net.HttpURLConnection
import java.net.URL

/** The shop of app 13807 against the replacement's shop endpoints, as a user goes through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class ShopTest {
    private val server = Phone.server

    /**
     * Casts on every call, so it fails once the current activity is not the menu.
     */
    private fun Phone.menu() = activity as MenuActivity

    /** The menu of app 13807 with its start popups closed, optionally logged in as jane through the login reminder. */
    private fun openShop(loggedIn: Boolean): Phone {
        val phone = Phone()
        phone.launch(13807)
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        if (loggedIn) {
            // Signing in goes through the reminder dialog rather than the account screen, so
            // enough time must pass for it to appear.
            phone.later(20_000) // the login reminder
            assertTrue(phone.idleUntil { phone.menu().supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG) != null })
            phone.tap("@go_to_sign_in_btn")
            phone.type("@email_edit", "jane@example.com")
            phone.type("@password_edit", "blueberry1")
            phone.tap("@login_button")
            // Waits until the account manager holds an account, so later steps that need a user do
            // not run before the login has finished.
            assertTrue(phone.idleUntil { phone.menu().accountManager.isAccountExist })
        } else {
            // Without a login only the welcome popup is awaited.
            phone.later(4_000)
        }
        // Loops because the number of Close buttons on screen is not fixed; with none showing it
        // does nothing.
        while (phone.shows("Close")) phone.tap("Close") // the welcome popup
        phone.tap("Open navigation drawer")
        phone.tap("Shop")
        phone.later(1_500)
        // A single tap here: the shop's popup is expected once 1 500 ms have passed.
        phone.tap("Close") // the shop's popup
        return phone
    }

    /** Picks the options in the product's picker and applies them. */
    private fun Phone.chooseOptions(vararg options: String) {
        tap("Size")
        // Waiting for an option to show makes sure the option taps land on the picker, not on the
        // product page.
        assertTrue(idleUntil { shows("Large") })
        options.forEach { tap(it) }
        // Apply checks the choice: with an option missing the picker stays open and a toast shows,
        // as the incomplete-options test checks.
        tap("Apply")
    }

    /** From the shop's root: a Large Cherry berry pie in the cart, then the cart. */
    private fun Phone.cartWithBerryPie() {
        tap("Bakery")
        tap("Pies")
        assertTrue(idleUntil { shows("Berry pie") })
        tap("Berry pie")
        assertTrue(idleUntil { shows("Add to cart") })
        chooseOptions("Large", "Cherry")
        tap("Add to cart")
        tap("My cart")
    }

    /** From the cart: delivery by courier, the coupon, cash or card, and the purchase sent. */
    private fun Phone.checkOut(coupon: String?, card: Boolean) {
        tap("Check out")
        tap("Delivery")
        tap("Courier")
        type("@city_et", "Portland")
        type("@address_et", "12 Oak Street")
        type("@zip_code_et", "97201")
        // With a coupon, it is confirmed before agreeing to the terms and the phone idles 500 ms
        // for its answer; with null the coupon dialog is never opened.
        if (coupon != null) {
            tap("Have a coupon?")
            type("@promocode", coupon)
            tap("@confirm_button")
            idle(500)
        }
        tap("@agree_with_terms_cb")
        tap(if (card) "Card" else "Cash")
        // Sends the order; card decides whether it goes on to the web payment page or is paid in
        // cash.
        tap("@confirm_purchase_button")
    }

    /**
     * A missing purchases array reads as an empty list, so counts can start from zero.
     */
    private fun purchases(): List<JsonObject> =
            server.store().app(13807).getAsJsonArray("purchases")?.map { it.asJsonObject } ?: emptyList()

    @Test
    fun theShopListsCategoriesAndASubCategoryItsOwn() {
        val phone = openShop(false)
        assertTrue(phone.idleUntil { phone.shows("Bakery") && phone.shows("Drinks") })
        // Before a category is opened only the top-level categories show; Pies belongs to Bakery.
        assertFalse(phone.shows("Pies"))
        phone.tap("Bakery")
        assertTrue(phone.idleUntil { phone.shows("Pies") && phone.shows("Breads") })
        assertFalse(phone.shows("Drinks"))
        phone.finish()
    }

    @Test
    fun aCategoryListsItsProductsAndAProductShowsItsOptionsAndTheirPrice() {
        val phone = openShop(false)
        phone.tap("Bakery")
        phone.tap("Pies")
        assertTrue(phone.idleUntil { phone.shows("Apple tart") })
        // Only the Pies category's products are listed, so Sourdough loaf must not show.
        assertTrue(phone.shows("Berry pie") && phone.shows("$7.20") && !phone.shows("Sourdough loaf"))
        phone.tap("@menu_item_search")
        // A search typed in different case still finds Berry pie, and Apple tart drops out of the
        // list.
        phone.type("@search_edit_text", "Berry") // the search ignores case
        assertTrue(phone.idleUntil { phone.shows("Berry pie") && !phone.shows("Apple tart") })
        phone.tap("Berry pie")
        assertTrue(phone.idleUntil { phone.shows("Size") && phone.shows("Filling") })
        assertTrue(phone.shows("$12.00"))
        phone.chooseOptions("Large", "Cherry")
        // The price goes from 12.00 to 20.00 once Large and Cherry are applied.
        assertTrue(phone.shows("$20.00"))
        phone.finish()
    }

    @Test
    fun aProductWhoseOptionsAreNotAllChosenStaysOutOfTheCart() {
        val phone = openShop(false)
        phone.tap("Bakery")
        phone.tap("Pies")
        assertTrue(phone.idleUntil { phone.shows("Berry pie") })
        phone.tap("Berry pie")
        assertTrue(phone.idleUntil { phone.shows("Add to cart") })
        phone.chooseOptions("Large")
        assertTrue(ShadowToast.showedToast(phone.app.getString(R.string.CHOSE_ALL_OPTIONS)))
        assertTrue(phone.shows("Apply")) // the picker stays
        // The failed apply left the cart empty.
        assertTrue(phone.menu().productCartManager.cart().isEmpty())
        phone.finish()
    }

    @Test
    fun theCartTakesAProductWithItsOptionsKeepsItAcrossLeavingAndChangesAndRemovesIt() {
        val phone = openShop(false)
        phone.cartWithBerryPie()
        assertTrue(phone.idleUntil { phone.shows("Total (1 item): $20.00") })
        // The cart line survives leaving and coming back, still carrying its picked dimension.
        phone.leaveAndReturn()
        assertEquals(1014, phone.menu().productCartManager.cart().single().pickedDimension?.id)
        phone.tap("@increase_button")
        // Doubling the quantity doubles the total to 40.00 while the count stays 1 item, since it
        // counts cart lines rather than pieces.
        assertTrue(phone.shows("Total (1 item): $40.00"))
        phone.tap("@decrease_button")
        assertTrue(phone.shows("Total (1 item): $20.00"))
        phone.tap("@removeFromCartButton")
        // Removing the only line leaves the cart empty.
        assertTrue(phone.menu().productCartManager.cart().isEmpty())
        phone.finish()
    }

    @Test
    fun aPurchaseWithDeliveryACouponAndCashIsPricedByTheServerAndClearsTheCart() {
        val phone = openShop(true)
        phone.cartWithBerryPie()
        phone.tap("@increase_button")
        // Counted before checking out so the test looks for exactly one new purchase, whatever the
        // store already holds.
        val before = purchases().size
        phone.checkOut("BERRY10", card = false)
        assertTrue(phone.idleUntil { purchases().size == before + 1 })
        // The newest purchase is taken as the one just sent.
        val purchase = purchases().last()
        // 2 x 20.00, less 10 %, plus the courier's 5.00
        assertEquals(41.0, purchase.get("price").asDouble, 0.001)
        // The purchase belongs to the signed-in account 501.
        assertEquals(501, purchase.get("clientId").asInt)
        assertTrue(phone.idleUntil { phone.shows("Skip") }) // the questionnaire after the purchase
        phone.tap("Skip")
        // Polled because the cart empties only after the purchase went through.
        assertTrue(phone.idleUntil { phone.menu().productCartManager.cart().isEmpty() })
        phone.finish()
    }

    /** jane's own purchase, sent to the replacement's endpoint as her phone sends it: three loaves, cash, no delivery. */
    private fun purchaseAsJane(): JsonObject {
        val app = server.store().app(13807)
        // Issues an access token for the test account straight from the server's accounts, without
        // the app's sign-in.
        val token = server.accounts().issueTokens(app, Accounts.findByEmail(app, "jane@example.com"))["access_token"].asString
        val connection = URL(server.url() + "v2/Purchase/Create").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("appId", "13807")
        connection.setRequestProperty("Authorization", "bearer  $token")
        connection.outputStream.use { it.write("{\"orderProducts\":[{\"productId\":104,\"amount\":3}],\"paymentType\":1}".toByteArray()) }
        // Only a 200 answer counts; the purchase is then found as the latest one of client 501.
        assertEquals(200, connection.responseCode)
        return purchases().last { it.get("clientId").asInt == 501 }
    }

    @Test
    fun thePurchaseHistoryListsTheOrderAndShowsItsDetails() {
        // The purchase exists before the app starts, so the history must list it on its first
        // load.
        val id = purchaseAsJane().get("id").asInt
        val phone = openShop(true)
        phone.tap("Open navigation drawer")
        phone.tap("My account")
        // Allows up to 60 000 ms for the account screen and the lists below to load.
        assertTrue(phone.idleUntil(60_000) { phone.shows("Purchases") })
        // The profile popup may not appear: it is closed only if it shows within 3 000 ms, and the
        // test goes on either way.
        if (phone.idleUntil(3_000) { phone.shows("Your profile") }) phone.tap("Close")
        phone.tap("Purchases")
        assertTrue(phone.idleUntil(60_000) { phone.shows("ID: $id") })
        // Three loaves make 15.00, that is 5.00 each.
        assertTrue(phone.shows("Total: $15.00"))
        phone.tap("ID: $id")
        assertTrue(phone.idleUntil(60_000) { phone.shows("Order ID: $id") && phone.shows("Sourdough loaf") })
        // The detail screen shows the same 15.00 total.
        assertTrue(phone.shows("$15.00"))
        phone.finish()
    }

    @Test
    fun theQuestionnaireAfterAPurchaseSendsItsAnswers() {
        val phone = openShop(true)
        phone.cartWithBerryPie()
        phone.checkOut(null, card = false)
        assertTrue(phone.idleUntil { phone.shows("Anything we should know?") })
        phone.type("@answer_et", "Ring twice")
        phone.tap("Next")
        phone.tap("Internet")
        phone.tap("Next")
        phone.tap("@emoji_container#3") // the fourth of the emoji row
        phone.tap("Done")
        // Re-reads the store on each call so the polls below see answers as they arrive; a missing
        // array is an empty list.
        val answers = { server.store().app(13807).getAsJsonArray("answers")?.map { it.asJsonObject } ?: emptyList() }
        // The typed answer is stored as text under its question.
        assertTrue(phone.idleUntil { answers().any { it.get("questionId").asInt == 11 && it.get("value").asString == "Ring twice" } })
        // The picked choice is checked only for its owner, 501.
        assertTrue(answers().any { it.get("questionId").asInt == 12 && it.get("clientId").asInt == 501 })
        // The emoji at index 3 is stored as the value "4", counted from one.
        assertTrue(answers().any { it.get("questionId").asInt == 13 && it.get("value").asString == "4" })
        assertTrue(phone.idleUntil { phone.menu().productCartManager.cart().isEmpty() })
        phone.finish()
    }

    @Test
    fun aWishFromTheProductShowsInTheWishlistTabAndLeavesIt() {
        val phone = openShop(true)
        phone.tap("Bakery")
        phone.tap("Pies")
        assertTrue(phone.idleUntil { phone.shows("Apple tart") })
        phone.tap("Apple tart")
        assertTrue(phone.idleUntil { phone.shows("Add to cart") })
        val wishes = { server.store().app(13807).getAsJsonArray("wishes")?.map { it.asJsonObject } ?: emptyList() }
        phone.tap("@product_details_wish_btn")
        // The wish is polled on the server until it is recorded for product 102 and client 501.
        assertTrue(phone.idleUntil { wishes().any { it.get("productId").asInt == 102 && it.get("clientId").asInt == 501 } })
        // Three backs undo the three screens opened from the root: Bakery, Pies and the product.
        repeat(3) { phone.back() } // to the shop's root
        phone.tap("Open navigation drawer")
        phone.tap("My account")
        assertTrue(phone.idleUntil { phone.shows("Purchases") })
        if (phone.idleUntil(3_000) { phone.shows("Your profile") }) phone.tap("Close")
        // Scrolling the tab strip to position 3 brings the Wishes tab on screen so the tap can
        // find it.
        phone.menu().findViewById<RecyclerView>(com.ralvevex.app13807.R.id.tab_recycler).scrollToPosition(3) // the user swipes the tabs
        phone.idle()
        phone.tap("Wishes")
        assertTrue(phone.idleUntil { phone.shows("Apple tart") })
        phone.tap("@delete_wishlist_view")
        phone.tap("@confirm_button") // the confirmation's "Delete"
        // none is also true when the wishes array is gone, which the empty-list fallback turns
        // into an empty list.
        assertTrue(phone.idleUntil { wishes().none { it.get("productId").asInt == 102 && it.get("clientId").asInt == 501 } })
        phone.finish()
    }

    @Test
    fun anUnknownCouponIsRefused() {
        val phone = openShop(true)
        phone.cartWithBerryPie()
        phone.tap("Check out")
        phone.tap("Have a coupon?")
        phone.type("@promocode", "NOPE")
        phone.tap("@confirm_button")
        // Compares only the latest toast, so an older toast with the same text does not pass the
        // check.
        assertTrue(phone.idleUntil { ShadowToast.getTextOfLatestToast() == phone.app.getString(R.string.ERROR_COUPON_CODE_IS_INVALID) })
        phone.finish()
    }

    @Test
    fun aCardPaymentStaysUnpaidUntilTheTestPaysAndThenReachesTheApprovedPage() {
        val phone = openShop(true)
        phone.cartWithBerryPie()
        phone.checkOut(null, card = true)
        assertTrue(phone.idleUntil { phone.shows("Skip") }) // the questionnaire after the purchase
        phone.tap("Skip")
        assertTrue(phone.idleUntil { phone.menu().supportFragmentManager.findFragmentByTag(WebPaymentFragment.TAG) != null })
        // The checkout just made is the newest purchase, and its id names the payment page.
        val purchaseId = purchases().last().get("id").asInt
        val page = server.url() + "payment/$purchaseId"
        // the page answers unpaid (the fail address): the payment screen stays
        assertTrue(phone.idleUntil { phone.menu().findViewById<WebView>(com.ralvevex.app13807.R.id.webView).url?.contains("/fail?") == true })
        assertTrue(phone.menu().supportFragmentManager.findFragmentByTag(WebPaymentFragment.TAG)?.isVisible == true)
        // Marks the purchase paid in the store, then loads the payment page again so the app gets
        // the paid answer and moves to the approved screen.
        ShopEndpoints.setPaid(server, 13807, purchaseId, true)
        phone.open(page)
        assertTrue(phone.idleUntil { phone.menu().supportFragmentManager.findFragmentByTag(WebPaymentApprovedFragment.TAG)?.isVisible == true })
        phone.finish()
    }
}
