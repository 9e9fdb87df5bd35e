package com.ralvevex.app13807.fragment.chat

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.ApiError

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The chat of the server's apps (stubs/server/data/apps-chat.json), its live
 * connection through the hub, every message kind, search and a new chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class ChatTest {
    private val server = Phone.server
    private val phone = Phone()

    @After
    fun finish() = phone.finish()

    /** The shown list: the room's (beside its message field) over the conversations' below it. */
    private val recycler: RecyclerView get() = phone.activity!!.findViewById<View>(R.id.message_et)?.takeIf { it.isShown }
            ?.let { field -> generateSequence(field) { it.parent as? View }.mapNotNull { it.findViewById<RecyclerView>(R.id.recycler) }.first() }
            ?: phone.activity!!.findViewById(R.id.recycler)

    private fun messages(appId: Int = 13807) = server.store().app(appId).getAsJsonArray("chatMessages").map { it.asJsonObject }

    private fun message(body: String, appId: Int = 13807) = messages(appId).firstOrNull { it.get("body")?.takeIf { b -> !b.isJsonNull }?.asString == body }

    /** Opens the chat of [appId] from the drawer, logging in as [email] on the sign-in form that it sends a guest to. */
    private fun openChat(appId: Int = 13807, email: String = "jane@example.com", password: String = "blueberry1") {
        phone.launch(appId)
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        phone.tap("Open navigation drawer")
        phone.tap("Chat")
        assertTrue(phone.idleUntil { phone.shown("@goToSignInBtn") })
        phone.tap("@goToSignInBtn")
        phone.type("@email_edit", email)
        phone.type("@password_edit", password)
        phone.tap("@login_btn")
        assertTrue(phone.idleUntil { phone.showsView(R.id.menu_item_search_user) && recycler.adapter?.itemCount ?: 0 > 0 })
    }

    /** Opens the room of the conversation that the list shows as [title]. */
    private fun openRoom(title: String) {
        phone.tap(title)
        assertTrue(phone.idleUntil { phone.shown("@message_et") && recycler.adapter?.itemCount ?: 0 > 0 })
    }

    private fun send(text: String) {
        phone.type("@message_et", text)
        phone.tap("@send_button")
    }

    /** The view [id] of the room's newest message (the list's first position, at the bottom). */
    private fun newest(id: Int): View? = recycler.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(id)

    /** Taps the view [id] in the list item that shows [text]. */
    private fun tapIn(text: String, id: Int) {
        val item = (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { item ->
            fun has(v: View): Boolean = (v as? TextView)?.text?.toString() == text ||
                    (v is android.view.ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
            has(item)
        }
        item.findViewById<View>(id).performClick()
        phone.idle(700)
    }

    /** Another user writes into a conversation through the server's API, as their phone would. */
    private fun postAs(email: String, password: String, conversationId: String, body: String) {
        fun call(method: String, path: String, type: String, content: String, token: String? = null): JsonObject {
            val connection = URL(server.url() + path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.doOutput = true
            connection.setRequestProperty("appId", "13807")
            connection.setRequestProperty("Content-Type", type)
            token?.let { connection.setRequestProperty("Authorization", "bearer  $it") }
            connection.outputStream.use { it.write(content.toByteArray()) }
            return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        }
        val token = call("POST", "Token", "application/x-www-form-urlencoded",
                "username=$email&password=$password&grant_type=password").get("access_token").asString
        call("POST", "Chat/App", "application/json", """{"conversationId": "$conversationId", "body": "$body", "randomId": "$body"}""", token)
    }

    @Test
    fun theListShowsConversationsWithUnreadCountsAndTheSupportChatStartsOnTheFirstMessage() {
        // Substance, as Sam: Jane's message is unread; Sam has no support conversation yet
        openChat(13808, "sam@example.com", "substance2")
        assertEquals(listOf("Jane Doe", "Alex Kim"), (0 until recycler.childCount)
                .map { recycler.getChildAt(it).findViewById<TextView>(R.id.conversation_name).text.toString() })
        assertEquals("1", recycler.getChildAt(0).findViewById<TextView>(R.id.unread_counter).text.toString())
        assertTrue(phone.shows("Sam, the photos from the tasting are up."))
        phone.tap("@menu_item_chat_with_admin")
        assertTrue(phone.idleUntil { phone.shown("@message_et") })
        send("Do you deliver on Sundays?")
        val sent = message("Do you deliver on Sundays?", 13808)!!
        val support = server.store().app(13808).getAsJsonArray("conversations").map { it.asJsonObject }
                .first { it.get("conversationId") == sent.get("conversationId") }
        assertEquals("2", support.get("type").asString)
        assertTrue(phone.idleUntil { phone.shows("Do you deliver on Sundays?") })
    }

    @Test
    fun aTextIsSentAndEditedAndTheRoomShowsTheFileAndPlaceMessages() {
        openChat()
        openRoom("Sam Lee")
        assertTrue(phone.shows("market-map.pdf") && phone.shows("22 Market Square, Springfield"))
        send("Shall I bring the basket?")
        assertTrue(phone.idleUntil { message("Shall I bring the basket?") != null && phone.shows("Shall I bring the basket?") })
        val id = message("Shall I bring the basket?")!!.get("id").asInt
        tapIn("Shall I bring the basket?", R.id.edit_message_button)
        assertEquals("Shall I bring the basket?", phone.activity!!.findViewById<TextView>(R.id.message_et).text.toString())
        send("Shall I bring the big basket?")
        assertTrue(phone.idleUntil { phone.shows("Shall I bring the big basket?") })
        assertEquals("Shall I bring the big basket?", messages().first { it.get("id").asInt == id }.get("body").asString)
    }

    @Test
    fun anImageIsSentAndDeletedAndAVoiceNoteIsSent() {
        openChat()
        openRoom("Sam Lee")
        val before = messages().size
        phone.tap("@add_attachments_btn")
        phone.tap("@choose_gallery_image_btn")
        phone.pick(File("stubs/server/media/images/feed_pasta.png").absoluteFile)
        assertTrue(phone.idleUntil { messages().size == before + 1 })
        val image = messages().last().getAsJsonArray("attachments")[0].asJsonObject
        assertEquals(0, image.get("type").asInt)
        assertTrue(server.media().exists("images", image.get("fileName").asString))
        assertTrue(phone.idleUntil { newest(R.id.remove_message_button) != null })
        newest(R.id.remove_message_button)!!.performClick()
        assertTrue(phone.idleUntil { messages().size == before })
        // the first press asks for the microphone, the second records
        phone.hold("@recording_container", 100)
        phone.hold("@recording_container", 1500)
        assertTrue(phone.idleUntil { messages().size == before + 1 })
        val voice = messages().last().getAsJsonArray("attachments")[0].asJsonObject
        assertEquals(2, voice.get("type").asInt)
        assertTrue(server.media().exists("sounds", voice.get("fileName").asString))
    }

    @Test
    fun aPlacePickedOnTheMapComesBackAsAPlaceMessage() {
        openChat()
        openRoom("Sam Lee")
        phone.locate(47.6097, -122.3331)
        phone.tap("@add_attachments_btn")
        phone.tap("@choose_location_btn")
        assertTrue(phone.idleUntil { phone.activity is MapActivity && phone.showsView(R.id.sendLocationButton) })
        val address = phone.activity!!.findViewById<TextView>(R.id.addressTextView)
        assertTrue(phone.idleUntil { address.text.isNotEmpty() })
        val shown = address.text.toString()
        phone.tap("@sendLocationButton")
        assertTrue(phone.idleUntil { phone.activity is MenuActivity && messages().last().get("type").asInt == 1 })
        val coordinates = messages().last().getAsJsonObject("location").getAsJsonObject("coordinates")
        assertEquals(47.6097, coordinates.get("latitude").asDouble, 1e-6)
        assertEquals(-122.3331, coordinates.get("longitude").asDouble, 1e-6)
        assertTrue(phone.idleUntil { phone.shows(shown.trim()) })
    }

    @Test
    fun aMessageThatAnotherUserPostsArrivesLiveInTheListAndInTheOpenRoom() {
        openChat()
        assertTrue(phone.idleUntil { server.chatHub().isConnected(501) })
        postAs("sam@example.com", "substance2", "c-jane-sam", "The stall opens at eight")
        assertTrue(phone.idleUntil { phone.shows("The stall opens at eight") })
        openRoom("Sam Lee")
        assertTrue(phone.shows("The stall opens at eight"))
        postAs("sam@example.com", "substance2", "c-jane-sam", "Bring cash for the cheese")
        assertTrue(phone.idleUntil { phone.shows("Bring cash for the cheese") })
    }

    @Test
    fun searchFindsAUserAndTheFirstMessageStartsTheirChat() {
        openChat()
        phone.tap("@menu_item_search_user")
        assertTrue(phone.idleUntil { phone.shown("@search_edit_text") })
        phone.type("@search_edit_text", "Sam")
        phone.type("@search_edit_text", "Alex") // typed on while the first search runs
        assertTrue(phone.idleUntil { phone.shows("Alex Kim") })
        assertFalse(phone.shows("Sam Lee")) // the conversation that "Sam" finds is not listed
        phone.tap("Alex Kim")
        assertTrue(phone.idleUntil { phone.shown("@message_et") })
        send("Hi Alex, coming to the tasting?")
        assertTrue(phone.idleUntil { message("Hi Alex, coming to the tasting?") != null })
        val conversationId = message("Hi Alex, coming to the tasting?")!!.get("conversationId")
        val conversation = server.store().app(13807).getAsJsonArray("conversations").map { it.asJsonObject }
                .first { it.get("conversationId") == conversationId }
        assertEquals(setOf(501, 503), conversation.getAsJsonArray("members").map { it.asInt }.toSet())
        assertTrue(phone.idleUntil { phone.shows("Hi Alex, coming to the tasting?") })
    }

    @Test
    fun aSendThatFailsIsKeptForRetryAndSentByTheRetryButton() {
        openChat()
        openRoom("Sam Lee")
        phone.type("@message_et", "Is the market on if it rains?")
        server.failNext(500, ApiError.INTERNAL)
        phone.tap("@send_button")
        assertTrue(phone.idleUntil { phone.shows("Is the market on if it rains?") && newest(R.id.retry_button)?.isShown == true })
        assertEquals(null, message("Is the market on if it rains?"))
        // kept when the room opens again
        phone.back()
        openRoom("Sam Lee")
        assertTrue(phone.shows("Is the market on if it rains?"))
        tapIn("Is the market on if it rains?", R.id.retry_button)
        assertTrue(phone.idleUntil { message("Is the market on if it rains?") != null })
    }
}
