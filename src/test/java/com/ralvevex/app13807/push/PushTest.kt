package com.ralvevex.app13807.push

import android.app.Notification

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13807.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13807.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.run.Phone
import com.ralvevex.app13807.util.getDeviceId

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device's push token reaches the server; a push posts its notification, which opens its target. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class PushTest {
    private val server = Phone.server

    private fun Phone.openMenu(appId: Int): MenuActivity {
        launch(appId)
        assertTrue(idleUntil { activity is MenuActivity })
        return activity as MenuActivity
    }

    /** The replacement's record of this phone's push token. */
    private fun Phone.device() = server.store().app(13807).getAsJsonObject("deviceTokens")?.getAsJsonObject(getDeviceId(app))

    /** A chat message push from Sam Lee (502, with the photo [imageName]) in the conversation push-501-502, as the server sends it. */
    private fun chatMessage(id: Int, body: String, imageName: String? = null) = mapOf("type" to "11", "chatMessage" to """{"id":$id,"createdOn":1765700000000,"isOwn":false,
        "status":"0","owner":{"id":502,"memberType":"1","firstName":"Sam","lastName":"Lee","imageName":${imageName?.let { "\"$it\"" }}},"type":"0","conversationId":"push-501-502",
        "randomId":"r$id","body":"$body"}""")

    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    private fun Phone.fragment(tag: String): Fragment? = (activity as MenuActivity).supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isVisible }

    @Test
    fun theDeviceTokenReachesTheServerAtTheStartAndAgainWithTheUserAfterLogIn() {
        val phone = Phone()
        phone.openMenu(13807)
        val token = phone.app.getSharedPreferences("firebase_messaging", 0).getString("token", null)
        assertTrue(phone.idleUntil { phone.device()?.get("token")?.asString == token })
        assertTrue(phone.device()!!.get("clientId").isJsonNull)
        phone.logIn("My account", "jane@example.com", "blueberry1")
        assertTrue(phone.idleUntil { phone.device()?.get("clientId")?.takeIf { !it.isJsonNull }?.asInt == 501 })
        assertEquals(token, phone.device()!!.get("token").asString)
        phone.finish()
    }

    @Test
    fun aPushOfEachKindPostsItsTextAndOpensItsTarget() {
        val phone = Phone()
        phone.openMenu(13807)
        phone.logIn("My account", "jane@example.com", "blueberry1")
        // a purchase's status (0-3) opens the profile's purchases tab, a new post by the admin (7) the feed, a booking's
        // news (4, 5, 6, 8) the profile's appointments tab; each over the screen that the one before opened
        for ((type, tab) in listOf("2" to BaseMyProfileFragment.TAB_PURCHASES, "7" to null, "4" to BaseMyProfileFragment.TAB_APPOINTMENTS)) {
            phone.push(mapOf("type" to type, "alert" to "Push of kind $type", "id" to "7"))
            assertEquals("Push of kind $type", phone.notifications().last().text())
            phone.openNotification()
            if (tab == null) {
                assertTrue(phone.idleUntil { phone.fragment(BaseNewsFeedFragment.TAG) != null })
            } else {
                assertTrue(type, phone.idleUntil { phone.fragment(BaseMyProfileFragment.TAG)?.view?.findViewById<ViewPager>(R.id.viewpager)?.currentItem == tab })
            }
        }
        // two pushes before either is opened: the latest opens its own target
        phone.push(mapOf("type" to "4", "alert" to "Your table is booked", "id" to "8"))
        phone.push(mapOf("type" to "7", "alert" to "A new post", "id" to "9"))
        phone.openNotification()
        assertTrue(phone.idleUntil { phone.fragment(BaseNewsFeedFragment.TAG) != null })
        // a chat message whose sender's photo is not found still shows
        phone.push(chatMessage(9100, "Table for two tonight?", "no-such-photo.png"))
        assertEquals("Table for two tonight?", phone.notifications().last().text())
        // a chat message: its sender and text, and the room of its conversation
        phone.push(chatMessage(9101, "Are we still on for Friday?"))
        val chat = phone.notifications().last()
        assertEquals("Sam Lee", chat.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        assertEquals("Are we still on for Friday?", chat.text())
        phone.openNotification()
        assertTrue(phone.idleUntil { phone.fragment(BaseChatRoomFragment.TAG) != null })
        val room = phone.fragment(BaseChatRoomFragment.TAG)!!.arguments!!.getParcelable<ChatConversationData>(BaseChatRoomFragment.CHAT_CONVERSATION_DATA)!!
        assertEquals("push-501-502", room.conversationId)
        assertTrue(phone.shows("[Sam Lee]"))
        // while its room shows, the conversation's next message posts no notification
        phone.push(chatMessage(9102, "On my way"))
        assertTrue(phone.notifications().none { it.text() == "On my way" })
        phone.finish()
    }

    @Test
    fun anUnknownKindOpensNothingElseAndAGuestGetsNoChatNotification() {
        val phone = Phone()
        val menu = phone.openMenu(13807)
        // 9 is no kind that the app knows: its text shows, and opening it leaves the app where it was
        phone.push(mapOf("type" to "9", "alert" to "Something new"))
        assertEquals("Something new", phone.notifications().last().text())
        phone.openNotification()
        assertTrue(phone.activity === menu)
        assertTrue(phone.fragment(BaseNewsFeedFragment.TAG) != null)
        // a guest has no account whose settings allow chat notifications
        phone.push(chatMessage(9103, "Hello guest"))
        assertTrue(phone.notifications().isEmpty())
        phone.finish()
    }
}
