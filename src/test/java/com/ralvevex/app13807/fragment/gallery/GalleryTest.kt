/*
 * Drives the gallery screens through a simulated phone and checks both what the screen shows and
 * what the stub server's store holds afterwards. Each test opens the menu with openGallery,
 * optionally signs in, and reaches the albums list from the navigation drawer. grid then waits for
 * the file list to reach an expected size before a test touches any item. The file and comments
 * helpers re-read the store of app 13807 on every call, so they can be polled inside idleUntil
 * while the app's requests land.
 */
package com.ralvevex.app13807.fragment.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13807.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.AppStore

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery's albums and files, the pager with like and share, comments on a file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class GalleryTest {
    private val server = Phone.server
    private val phone = Phone()

    @After
    fun finish() = phone.finish()

    /**
     * Looks a fragment up by tag in the menu activity; the cast fails if the current activity is
     * anything else, and the result is null when no fragment has that tag.
     */
    private fun fragment(tag: String) = (phone.activity as MenuActivity).supportFragmentManager.findFragmentByTag(tag)

    /** The menu of the app, logged in as jane through the app's own sign-in screen when asked. */
    private fun openGallery(appId: Int, logIn: Boolean = false) {
        phone.launch(appId)
        // The drawer taps need the menu activity, so the launch is awaited first.
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        if (logIn) {
            phone.logIn("My account", "jane@example.com", "blueberry1")
        }
        phone.tap("Open navigation drawer")
        phone.tap("Gallery")
    }

    /** The grid of files shown, once it holds [count] of them. */
    private fun grid(count: Int): RecyclerView {
        val grid = phone.activity!!.findViewById<RecyclerView>(R.id.recycler)
        // Polls because pages of files are added to the adapter over time; the assertion fails if
        // the item count never equals count.
        assertTrue(phone.idleUntil { grid.adapter?.itemCount == count })
        return grid
    }

    /**
     * Throws if no file has the id; always reads app 13807's albumFiles, whatever app the test
     * launched.
     */
    private fun file(id: Int) = AppStore.array(server.store().app(13807), "albumFiles")
            .map { it as JsonObject }.first { it.get("id").asInt == id }

    /**
     * An empty list means the file has no comments, which the delete check relies on.
     */
    private fun comments(fileId: Int) = AppStore.array(server.store().app(13807), "albumFileComments")
            .map { it as JsonObject }.filter { it.get("albumFileId").asInt == fileId }

    @Test
    fun albumsListThenAnAlbumsFilesPageByPageOrAllFilesWhenTheAppSaysSo() {
        openGallery(13807)
        assertTrue(phone.idleUntil { phone.shows("The dining room") })
        assertTrue(phone.shows("8 photos") && phone.shows("From our kitchen") && phone.shows("5 photos") && phone.shows("0 photos"))
        phone.tap("The dining room")
        // 8 files in pages of six arrive as 6, then 2.
        grid(8) // two pages of six
        assertTrue(phone.shows("[The dining room]"))
        phone.finish()

        openGallery(13808) // isAlbumsOnlyShown false: every album's files, three pages
        // 13 files in pages of six arrive as 6, 6 and 1, the three pages.
        grid(13)
        assertTrue(!phone.shows("The dining room"))
    }

    @Test
    fun thePagerOpensAtTheTappedFileWhoseLikeCountsAndShareCountsOnTheServer() {
        openGallery(13807, logIn = true)
        phone.tap("The dining room")
        val grid = grid(8)
        // The grid binds rows lazily, so the second row's holder can be null until a layout pass;
        // position 1 is the album's second file.
        assertTrue(phone.idleUntil { grid.findViewHolderForAdapterPosition(1) != null })
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imageView).performClick()
        assertTrue(phone.idleUntil { fragment(BaseGalleryPagerFragment.TAG)?.isResumed == true })
        assertTrue(phone.shows("1 like")) // the second file, liked by one user
        phone.tap("@likeLayout")
        assertTrue(phone.shows("2 likes"))
        // The list must equal [502, 501] in that order: the earlier liker stays first and the tap
        // appends the signed-in user 501.
        assertTrue(phone.idleUntil { AppStore.array(file(3102), "likedBy").map { it.asInt } == listOf(502, 501) })
        phone.tap("@shareLayout")
        assertTrue(phone.idleUntil { file(3102).get("amountOfShares").asInt == 1 })
    }

    @Test
    fun aCommentIsAddedEditedAndDeleted() {
        openGallery(13807, logIn = true)
        phone.tap("From our kitchen")
        grid(5)
        // Taps the first image view found, which opens the pager; comments(3201) below expects
        // that file to have id 3201.
        phone.tap("@imageView")
        phone.tap("@commentsLayout")
        assertTrue(phone.idleUntil { fragment(BaseCommentsFragment.TAG)?.isResumed == true })
        phone.type("@commentText", "Looks delicious")
        phone.tap("@post_comment")
        assertTrue(phone.idleUntil { comments(3201).size == 1 })
        // The comment is recorded for the signed-in account, 501.
        assertEquals(501, comments(3201)[0].get("clientId").asInt)
        // the list (of fixed size) grows only when the screen is laid out anew, as a phone's keyboard going away does;
        // coming back to the comments shows it, from the server
        phone.back()
        phone.tap("@commentsLayout")
        assertTrue(phone.idleUntil { phone.shows("Looks delicious") })

        phone.tap("@leftButton") // edit, under the comment's swipe
        phone.type("@commentText", "Looks delicious, again")
        phone.tap("@save")
        assertTrue(phone.idleUntil { comments(3201)[0].get("text").asString == "Looks delicious, again" })
        assertTrue(phone.shows("Looks delicious, again"))

        phone.tap("@rightButton") // delete
        assertTrue(phone.idleUntil { comments(3201).isEmpty() })
        // The screen is polled on its own, so the deleted comment must leave the list as well as
        // the store.
        assertTrue(phone.idleUntil { !phone.shows("Looks delicious, again") })
    }

    @Test
    fun anEmptyAlbumShowsTheListsPlaceholder() {
        openGallery(13807)
        phone.tap("Summer terrace")
        // Summer terrace is the album listed with 0 photos, so its grid shows the placeholder text
        // under the album's bracketed title.
        assertTrue(phone.idleUntil { phone.shows("No items") })
        assertTrue(phone.shows("[Summer terrace]"))
    }
}
