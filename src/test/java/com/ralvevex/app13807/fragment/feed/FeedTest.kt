package com.ralvevex.app13807.fragment.feed

import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.gson.JsonObject
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app13807.activity.FullscreenImageActivity
import com.ralvevex.app13807.activity.VideoTrimmerActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.ApiError

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File

/** The news feed of Blueberry (13807) against the replacement's feed endpoints. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photo and the trimmed video show in the new post
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class FeedTest {
    private val server = Phone.server
    private val phone = Phone()

    @After
    fun finish() = phone.finish()

    private fun feeds() = server.store().app(13807).getAsJsonArray("feeds").map { it.asJsonObject }

    private fun post(text: String): JsonObject? = feeds().firstOrNull { it.get("description")?.takeIf { d -> !d.isJsonNull }?.asString == text }

    private val recycler get() = phone.activity!!.findViewById<RecyclerView>(R.id.base_news_feed_recycler)

    /** Opens 13807 at its feed (the menu's first item), logged in as [email] when given. */
    private fun openFeed(email: String? = null, password: String = "") {
        phone.launch(13807)
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        assertTrue(phone.idleUntil { recycler.adapter?.itemCount ?: 0 > 0 })
        if (email != null) {
            phone.tap("Open navigation drawer")
            phone.tap("My account")
            assertTrue(phone.idleUntil { phone.shown("@goToSignInBtn") })
            phone.tap("@goToSignInBtn")
            phone.type("@email_edit", email)
            phone.type("@password_edit", password)
            phone.tap("@login_btn")
            assertTrue(phone.idleUntil { (phone.activity as MenuActivity).loggedUserId != null && !phone.shown("@login_btn") })
        }
    }

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), match) }.firstOrNull() }

    /** The shown text view of [text], the list scrolled down to it first as a user would. */
    private fun textView(text: String): View {
        val content = phone.activity!!.findViewById<ViewGroup>(android.R.id.content)
        var found: View? = null
        var step = -500 // up to the top first, then down
        assertTrue("no '$text'", phone.idleUntil {
            found = find(content) { it.isShown && (it as? TextView)?.text?.toString() == text }
            val list = find(content) { it is RecyclerView && it.isShown } as RecyclerView?
            if (found == null && list != null) {
                if (!list.canScrollVertically(step)) step = 500
                list.scrollBy(0, step)
            }
            found != null
        })
        return found!!
    }

    /** Taps the view [id] in the feed card (or comment) that shows [text], as a user taps that card's button. */
    private fun tapIn(text: String, id: Int) {
        val card = generateSequence(textView(text)) { it.parent as? View }.first { it.findViewById<View>(id) != null }
        card.findViewById<View>(id).performClick()
        phone.idle(700)
    }

    /** The feed's position of the card that shows [text]. */
    private fun positionOf(text: String) = recycler.getChildAdapterPosition(recycler.findContainingItemView(textView(text))!!)

    private fun newPost(text: String, picture: File? = null) {
        phone.tap("@newPostButton")
        picture?.let {
            phone.tap("@pickPhotos")
            phone.pick(it)
        }
        phone.type("@commentText", text)
        phone.tap("@sendImage")
        assertTrue(phone.idleUntil { phone.shows(text) && recycler.isShown })
    }

    @Test
    fun feedListsTheServersPostsPageByPage() {
        openFeed()
        assertTrue(phone.shows("Welcome to our news feed! Share your visit with a photo or a short video."))
        assertTrue(phone.shows("Fresh pasta night was wonderful"))
        assertEquals(5, recycler.adapter!!.itemCount)
        // the user swipes up to the end, page after page, until the server's last one
        val total = feeds().size
        assertTrue(phone.idleUntil(30_000) {
            recycler.scrollBy(0, 20_000)
            recycler.adapter!!.itemCount == total
        })
        // the last, members-only post shows a guest no text
        assertFalse(phone.shows("Members only: a secret dish of the day"))
    }

    @Test
    fun likeAndUnlikeChangeTheCount() {
        openFeed("sam@example.com", "substance2")
        val before = server.store().app(13807).getAsJsonArray("feedLikes").count { it.asJsonObject.get("feedId").asInt == 102 }
        tapIn("Fresh pasta night was wonderful", R.id.like_button)
        assertTrue(phone.idleUntil { server.store().app(13807).getAsJsonArray("feedLikes").count { it.asJsonObject.get("feedId").asInt == 102 } == before - 1 })
        tapIn("Fresh pasta night was wonderful", R.id.like_button)
        assertTrue(phone.idleUntil { server.store().app(13807).getAsJsonArray("feedLikes").count { it.asJsonObject.get("feedId").asInt == 102 } == before })
        assertTrue(phone.shows(phone.app.resources.getQuantityString(R.plurals.LIKE, before, before)))
        // a like that the server refuses is undone
        server.failNext(500, ApiError.INTERNAL)
        val toastBefore = ShadowToast.getLatestToast()
        tapIn("Fresh pasta night was wonderful", R.id.like_button)
        assertTrue(phone.idleUntil { ShadowToast.getLatestToast().let { it != null && it !== toastBefore } })
        assertTrue(phone.shows(phone.app.resources.getQuantityString(R.plurals.LIKE, before, before)))
    }

    @Test
    fun newTextAndPhotoPostsAppearAtTheTopAndInMyPosts() {
        openFeed("sam@example.com", "substance2")
        newPost("A text post from the test")
        assertEquals(0, positionOf("A text post from the test"))
        newPost("A photo post from the test", File("stubs/server/media/images/feed_coupon.png"))
        val photo = post("A photo post from the test")!!
        val file = photo.getAsJsonArray("attachments")[0].asJsonObject.get("fileName").asString
        assertTrue(server.media().exists("images", file))
        assertEquals(502, post("A text post from the test")!!.get("clientId").asInt)
        // at the top, the newest first
        assertEquals(0, positionOf("A photo post from the test"))
        assertEquals(1, positionOf("A text post from the test"))
    }

    @Test
    fun myPostsListsOnlyMine() {
        openFeed("sam@example.com", "substance2")
        phone.tap("Open navigation drawer")
        phone.tap("My account")
        // the profile's first tab: the posts that show are Sam's own
        fun shownPosts(): List<JsonObject> {
            val list = phone.activity!!.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
            val texts = ArrayList<String>()
            find(list) { (it as? TextView)?.let { t -> texts.add(t.text.toString()) }; false }
            return texts.mapNotNull { post(it) }
        }
        assertTrue(phone.idleUntil { shownPosts().isNotEmpty() })
        assertTrue(shownPosts().toString(), shownPosts().all { it.get("clientId")?.asInt == 502 })
    }

    @Test
    fun aGuestWhoReportsAPostLogsInFirstThenTheReportIsSent() {
        openFeed()
        tapIn("Fresh pasta night was wonderful", R.id.right_button)
        phone.tap("@reportOption2")
        phone.tap("@reportButton")
        assertTrue(phone.idleUntil { phone.shown("@goToSignInBtn") })
        phone.tap("@goToSignInBtn")
        phone.type("@email_edit", "sam@example.com")
        phone.type("@password_edit", "substance2")
        phone.tap("@login_btn")
        // back on the report screen, made anew
        phone.tap("@reportOption3")
        phone.tap("@reportButton")
        assertTrue(phone.idleUntil { server.store().app(13807).getAsJsonArray("feedReports")
                .any { it.asJsonObject.get("feedId").asInt == 102 && it.asJsonObject.get("clientId").asInt == 502 && it.asJsonObject.get("reason").asInt == 2 } })
    }

    @Test
    fun theOwnerEditsAndDeletesAPostAndOthersReportIt() {
        openFeed("sam@example.com", "substance2")
        newPost("Edit me")
        val id = post("Edit me")!!.get("id").asInt
        // the owner's swipe buttons: edit on the left, delete on the right
        tapIn("Edit me", R.id.left_button)
        phone.type("@commentText", "Edited by the test")
        phone.tap("@sendImage")
        assertTrue(phone.idleUntil { phone.shows("Edited by the test") })
        assertEquals(id, post("Edited by the test")!!.get("id").asInt)
        // another user's post offers report only
        tapIn("Fresh pasta night was wonderful", R.id.right_button)
        phone.tap("@reportOption2")
        phone.tap("@reportButton")
        assertTrue(phone.idleUntil { server.store().app(13807).getAsJsonArray("feedReports")
                .any { it.asJsonObject.get("feedId").asInt == 102 && it.asJsonObject.get("clientId").asInt == 502 && it.asJsonObject.get("reason").asInt == 1 } })
        assertTrue(phone.idleUntil { ShadowToast.getTextOfLatestToast() == phone.app.getString(R.string.FEED_WAS_REPORTED) })
        tapIn("Edited by the test", R.id.right_button)
        phone.tap(phone.app.getString(R.string.DELETE))
        assertTrue(phone.idleUntil { post("Edited by the test") == null && !phone.shows("Edited by the test") })
    }

    @Test
    fun commentsAddEditAndDeleteAndThePostsCountFollows() {
        openFeed("sam@example.com", "substance2")
        newPost("Comment on me")
        val id = post("Comment on me")!!.get("id").asInt
        fun comments() = server.store().app(13807).getAsJsonArray("feedComments").map { it.asJsonObject }.filter { it.get("feedId").asInt == id }
        // a post that has just come from the new post screen opens its comments once the like has unblocked it
        tapIn("Comment on me", R.id.like_button)
        tapIn("Comment on me", R.id.comments_button)
        phone.type("@commentText", "First!")
        phone.tap("@post_comment")
        assertTrue(phone.idleUntil { comments().size == 1 && phone.shows("First!") })
        tapIn("First!", R.id.leftButton)
        phone.type("@commentText", "First, edited")
        phone.tap("@save")
        assertTrue(phone.idleUntil { comments().singleOrNull()?.get("text")?.asString == "First, edited" && phone.shows("First, edited") })
        phone.type("@commentText", "Second")
        phone.tap("@post_comment")
        assertTrue(phone.idleUntil { comments().size == 2 })
        tapIn("First, edited", R.id.rightButton)
        assertTrue(phone.idleUntil { comments().size == 1 && !phone.shows("First, edited") })
        // the start's profile popup may have come meanwhile: the user closes it first
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { phone.back() }
        phone.back()
        assertTrue(phone.idleUntil { recycler?.isShown == true })
        val count = phone.app.resources.getQuantityString(R.plurals.COMMENT, 1, 1)
        assertTrue(phone.idleUntil { generateSequence(textView("Comment on me")) { it.parent as? View }
                .first { it.findViewById<View>(R.id.comments_count) != null }.findViewById<TextView>(R.id.comments_count).text.toString() == count })
    }

    @Test
    fun theLikesListNamesTheLikers() {
        openFeed()
        tapIn("Fresh pasta night was wonderful", R.id.like_button_title)
        val likers = server.store().app(13807).getAsJsonArray("feedLikes").map { it.asJsonObject }.filter { it.get("feedId").asInt == 102 }
                .map { server.store().app(13807).getAsJsonArray("users").first { u -> u.asJsonObject.get("id") == it.get("clientId") }.asJsonObject }
                .map { "${it.get("firstName").asString} ${it.get("lastName").asString}" }
        assertTrue(likers.isNotEmpty())
        assertTrue(phone.idleUntil { likers.all { phone.shows(it) } })
    }

    @Test
    fun anImageOpensFullScreenAndAVideoPlaysToItsEnd() {
        openFeed()
        // the photo's frame takes the photo's shape, 480 x 360, across the screen
        val card = generateSequence(textView("Fresh pasta night was wonderful")) { it.parent as? View }.first { it.findViewById<View>(R.id.media_container) != null }
        assertEquals(phone.app.resources.displayMetrics.widthPixels * 3 / 4, card.findViewById<View>(R.id.media_container).layoutParams.height)
        tapIn("Fresh pasta night was wonderful", R.id.photo)
        assertTrue(phone.idleUntil { phone.activity is FullscreenImageActivity })
        phone.back()
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        recycler.scrollToPosition(2)
        phone.idle()
        tapIn("The chef at work", R.id.openFullscreenButton)
        assertTrue(phone.idleUntil { phone.activity is FullscreenExoVideoPlayerActivity })
        val player = phone.activity!!.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.video_view).player!!
        assertTrue(phone.idleUntil { player.playbackState == Player.STATE_READY && player.playWhenReady })
        // it plays with the audio focus asked for
        assertNotNull(shadowOf(phone.app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest)
        phone.later(31_000)
        assertEquals(Player.STATE_ENDED, player.playbackState)
    }

    @Test
    fun aLongVideoIsTrimmedThenUploaded() {
        openFeed("sam@example.com", "substance2")
        phone.tap("@newPostButton")
        phone.tap("@pickVideos")
        val clip = File("target/feed-clip.mp4").apply { writeBytes(File("stubs/server/media/videos/feed_clip.mp4").readBytes()) }
        phone.pick(clip.absoluteFile)
        assertTrue(phone.idleUntil { phone.activity is VideoTrimmerActivity })
        phone.tap("Save")
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        phone.type("@commentText", "A trimmed clip")
        phone.tap("@sendImage")
        assertTrue(phone.idleUntil { post("A trimmed clip") != null })
        val video = post("A trimmed clip")!!.getAsJsonArray("attachments")[0].asJsonObject
        assertEquals(1, video.get("type").asInt)
        assertTrue(clip.readBytes().contentEquals(server.media().read("videos", video.get("fileName").asString)))
    }

    @Test
    fun aLinkPostShowsThePagesPreview() {
        openFeed("sam@example.com", "substance2")
        phone.tap("@newPostButton")
        // the preview is read once the address is followed by a space
        val text = "Our summer menu ${server.url()}pages/summer-menu"
        phone.type("@commentText", "$text ")
        assertTrue(phone.idleUntil { phone.shows("Cold soups, grilled fish and berry tarts") })
        phone.tap("@sendImage")
        assertTrue(phone.idleUntil { post(text) != null && recycler.isShown })
        assertEquals("Summer menu", post(text)!!.getAsJsonObject("openGraph").get("title").asString)
        // a link post from the server shows its page's card
        textView("Summer menu")
    }

    @Test
    fun postingWithNothingWrittenOrAttachedIsRefused() {
        openFeed("alex@example.com", "violet3")
        val before = feeds().size
        phone.tap("@newPostButton")
        phone.tap("@sendImage")
        assertEquals(phone.app.getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast())
        assertEquals(before, feeds().size)
    }
}
