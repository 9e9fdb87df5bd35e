/*
 * Plays the device's side of a running app under Robolectric. It keeps its own back stack of
 * ActivityControllers and a map of started services. Every user action (tap, type, scroll, back,
 * push, location, notification) ends by idling, which moves the main looper in step with wall time
 * and calls follow to push, pop, recreate and resume activities, start services and answer
 * permission requests. Screens are read by laying out the top activity's window and any showing
 * dialog and walking their views. WebView navigations are driven by hand against the
 * AppBuilderServer, following its 3xx answers. Construct one Phone per sandbox before launch and
 * call finish at the end.
 */
package com.ralvevex.app13807.run

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app13807.Configuration
import com.ralvevex.app13807.activity.splash.SplashActivity
import com.ralvevex.app13807.push.fcm.FirebaseNotificationService
import com.ralvevex.stubserver.AppBuilderServer

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.util.DataSource

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The host's part of a phone under Robolectric: launches the app's own launcher activity, lets the main looper
 * and the clock run while the network answers, follows the activities that the app starts (and the ones that
 * finish), and acts as a user would on what is shown. It never calls the app's presenters or repositories.
 */
class Phone {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The activities in launch order, with the top last: open pushes and follow pops finished
     * ones, and activity reads the last element.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Started services keyed by class name. Each is created on its first start and reused for
     * later starts; finish destroys them in insertion order.
     */
    private val services = LinkedHashMap<String, ServiceController<out Service>>()

    /** The intents that the app started for other apps (dialler, mail, maps, share chooser), in order. */
    val outside = ArrayList<Intent>()

    init {
        // frames at a phone's rate, so that endless animations (spinners) leave the clock time to move
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // no frames run by themselves: an endless spinner (CircularProgressView) would otherwise keep one frame
        // busy for ever under the paused looper; views are laid out when the host looks at them
        ShadowChoreographer.setPaused(true)
        // the system creates the providers that the manifest declares before the app runs
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // the phone has a gallery and a camera, which take the pickers that the app starts (answered by pick)
        for (intent in listOf(Intent(Intent.ACTION_CHOOSER), Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Intent(Intent.ACTION_GET_CONTENT).setTypeAndNormalize("video/*").addCategory(Intent.CATEGORY_OPENABLE),
                Intent(MediaStore.ACTION_IMAGE_CAPTURE), Intent(MediaStore.ACTION_VIDEO_CAPTURE))) {
            // Each resolve entry gives these intents a handler, so resolveActivity or
            // queryIntentActivities finds one. The intent the app then starts is recorded in
            // outside, or answered by pick when it was started for a result.
            shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.gallery3d"; name = "Picker" }
            })
        }
        // Registers PhoneMediaStore under the MediaStore authority, so content URIs of that
        // authority resolve to it.
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Null before launch and after finish. get() reads the controller's current activity, so after
     * a recreate it is the new instance.
     */
    val activity: Activity? get() = stack.lastOrNull()?.get()

    /** Launches SplashActivity as the launcher does, or as a host app does through SplashActivity.start. */
    fun launch(appId: Int? = null) {
        // Without an app id the intent is built as the launcher's MAIN/LAUNCHER intent for
        // SplashActivity.
        val intent = if (appId == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        } else {
            // as a host app would, from one of its activities
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            // SplashActivity.start runs from a throwaway host activity, and the intent it started
            // is read back from the host's shadow, so it carries whatever extras start adds.
            SplashActivity.start(host, appId, "", "")
            shadowOf(host).nextStartedActivity
        }
        open(intent)
    }

    /**
     * setup runs the new activity through create, start and resume. The previous top only pauses
     * and stops and stays below it, as Android keeps it. Throws when the intent names no
     * component.
     */
    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // A finishing top is left as it is, because follow destroys it on its next pass.
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    /** Runs the main looper and the clock for about [millis] of real time, following started and finished activities. */
    fun idle(millis: Long = 300) {
        // Works in 20 ms slices, each advancing the looper by the real time just passed. A 1500 ms
        // idle therefore runs about 75 slices, and every slice follows the activities and draws a
        // frame.
        val end = System.currentTimeMillis() + millis
        var last = System.currentTimeMillis()
        do {
            Thread.sleep(20)
            // the phone's clock keeps pace with the real one
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            follow()
            frame()
        } while (System.currentTimeMillis() < end)
        // A last idle runs what is due now, so anything posted during the final slice still runs
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle()
        follow()
    }

    /** The clock moves on by [millis] at once, as while the user stays on a screen; what falls due meanwhile runs. */
    fun later(millis: Long) {
        // idleFor runs at once every task due within millis, without sleeping; the short idle
        // after it lets follow handle activities those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        idle()
    }

    /** The user leaves the app (home key) and comes back to it. */
    fun leaveAndReturn() {
        // Throws NoSuchElementException when nothing has been launched.
        stack.last().pause().stop().restart().resume()
        idle()
    }

    /** Idles until [condition] holds or [timeoutMillis] pass on the phone's clock (a slow host stretches them); true when it held. */
    fun idleUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean): Boolean {
        // Each idle(50) moves the clock only by the real time it took, so the 30 s default lasts
        // about 30 s of wall time at the least.
        val end = SystemClock.uptimeMillis() + timeoutMillis
        while (SystemClock.uptimeMillis() < end) {
            if (condition()) return true
            idle(50)
        }
        // Checked once more after the deadline, so a change made by the last idle still counts.
        return condition()
    }

    private fun follow() {
        // The top's PhoneActivity shadow marks a pending recreate through recreating. The old
        // instance saves into a Bundle and is destroyed, and a new controller of the same class
        // and intent is set up from that state in its slot.
        stack.lastOrNull()?.takeIf { !it.get().isFinishing && Shadow.extract<PhoneActivity>(it.get()).recreating }?.let { top ->
            // Activity.recreate (a new locale), as the system does: destroyed, and built anew from its saved state
            val state = Bundle()
            top.pause().stop().saveInstanceState(state).destroy()
            stack[stack.size - 1] = Robolectric.buildActivity(top.get().javaClass, top.get().intent).setup(state)
        }
        while (true) {
            // Drains the started activities, first from the application's shadow and then from
            // each stacked activity top down, until none is left.
            val started = shadowOf(app).nextStartedActivity ?: stack.asReversed().asSequence()
                    .mapNotNull { shadowOf(it.get()).nextStartedActivity }.firstOrNull() ?: break
            when {
                // A permission request is answered at once by granting everything it asks for.
                started.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> allowPermissions()
                // Intents for this package go onto the stack; any other (dialler, mail, pickers)
                // is only recorded in outside.
                started.component?.packageName == app.packageName -> open(started)
                else -> {
                    outside.add(started)
                    println("(started outside the app: $started)")
                }
            }
        }
        // the system runs the services that the app starts: created once, each start handed to onStartCommand
        while (true) {
            val started = shadowOf(app).nextStartedService ?: break
            // A service intent with no component is skipped. startCommand gets flags 0 and, as
            // start id, the number of services known so far.
            val name = started.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, started).create() }
            service.withIntent(started).startCommand(0, services.size)
        }
        // Each new .mp4 in the app's video folder is described once, so its length can be read; a
        // missing folder gives null and is skipped.
        File(Configuration.PROJECT_VIDEO_DIR).listFiles()?.forEach { describeVideo(it) }
        // Pops every finished or destroyed activity from the top and destroys it if needed. Its
        // result is offered to the activity below, where runCatching drops the failure when that
        // activity started it for no result. The new top restarts and resumes unless it is
        // finishing too, in which case the loop pops it next.
        while (stack.isNotEmpty() && (stack.last().get().isFinishing || stack.last().get().isDestroyed)) {
            val done = stack.removeAt(stack.size - 1)
            if (!done.get().isDestroyed) done.pause().stop().destroy()
            // its result goes back to the activity that started it for one (no request matches for the others)
            stack.lastOrNull()?.let { below ->
                runCatching { shadowOf(below.get()).receiveResult(done.get().intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
            }
            stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
        }
        // Activity.navigateUpTo (the up arrow), as the system does: the activities above the parent finish (above the
        // root, when the parent is not there); a single-top parent, or one that the intent clears the top down to,
        // gets the intent, another one starts anew
        val requests = stack.lastOrNull()?.let { Shadow.extract<PhoneActivity>(it.get()) } ?: return
        // The PhoneActivity shadow sets upIntent when the app navigates up. It is cleared before
        // acting so that the recursive follow below does not handle it again.
        val up = requests.upIntent ?: return
        requests.upIntent = null
        val at = indexOf(up)
        // Example: for the stack [Main, List, Detail] with up to Main, at is 0, so List and Detail
        // finish. With no Main on the stack, at is -1 and everything above index 0 finishes,
        // keeping the root.
        stack.drop(if (at >= 0) at + 1 else 1).forEach { it.get().finish() }
        // This pass pops the finished activities, so the parent is on top before it gets the
        // intent.
        follow()
        if (at < 0) return
        // A parent whose launch mode is not standard, or an up intent with CLEAR_TOP, gets it
        // through onNewIntent. A standard parent is finished and built anew from the up intent.
        if (app.packageManager.getActivityInfo(up.component!!, 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE ||
                up.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            stack[at].newIntent(up)
        } else {
            stack[at].get().finish()
            follow()
            open(up)
        }
    }

    /** The position in the stack of the latest activity of the intent's class that is not finishing, or -1. */
    private fun indexOf(intent: Intent) = stack.indexOfLast { it.get().javaClass.name == intent.component?.className && !it.get().isFinishing }

    /** The user allows what the app asks for, as on a phone's permission dialog. */
    private fun allowPermissions() {
        // Does nothing when no activity shows or the activity made no request.
        val current = activity ?: return
        val request = shadowOf(current).lastRequestedPermission ?: return
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // the request is over, as when the system hands its result back: the activity may ask again
        ReflectionHelpers.setField(current, "mHasCurrentPermissionsRequest", false)
        // Every permission is reported as granted, with the request's own code and order.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * A display-sized bitmap shared by every frame. frame draws into it only to run draw-time
     * work; nothing else reads it.
     */
    private val scratch by lazy {
        Canvas(Bitmap.createBitmap(app.resources.displayMetrics.widthPixels, app.resources.displayMetrics.heightPixels, Bitmap.Config.ARGB_8888))
    }

    /** A frame as the display would run it: the windows are laid out, their observers told, and drawn, which moves scrollers and drawers on. */
    private fun frame() {
        // roots also measures and lays out each window, so the observers and draw see current
        // sizes.
        val roots = roots()
        roots.forEach {
            it.viewTreeObserver.dispatchOnGlobalLayout()
            it.viewTreeObserver.dispatchOnPreDraw()
            it.draw(scratch)
        }
        // After drawing, a WebView may hold a new address that redirects, so followPages follows
        // it.
        followPages(roots)
    }

    private fun roots(): List<View> {
        val views = ArrayList<View>()
        activity?.window?.decorView?.let { views.add(it) }
        // Only the latest dialog is taken, and only while it shows; it comes after the activity's
        // window in the list.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { views.add(it) }
        views.forEachIndexed { i, it -> layOut(it, i > 0) }
        return views
    }

    private fun layOut(root: View, dialog: Boolean) {
        val metrics = app.resources.displayMetrics
        // A dialog is measured at nine tenths of the screen width and at most the screen height.
        // At 411dp and xhdpi density 2 that is 822 px, so a dialog is 739 px wide.
        val width = if (dialog) metrics.widthPixels * 9 / 10 else metrics.widthPixels
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                if (dialog) View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
                else View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    /**
     * A view counts as visible only if it and every ancestor view are VISIBLE. The walk ends at
     * the window root, whose parent is not a View.
     */
    private fun visible(v: View): Boolean = v.visibility == View.VISIBLE && (v.parent !is View || visible(v.parent as View))

    /** Whether a shown view's text is [text] (runs of spaces count as one). */
    fun shows(text: String) = texts().any { it.trim().replace(Regex("\\s+"), " ") == text }

    /**
     * Looks only in the activity's window, not in a dialog.
     */
    fun showsView(id: Int) = activity?.findViewById<View>(id)?.isShown == true

    /**
     * Walks the windows depth first, the activity before the dialog, indenting two spaces per
     * level and skipping gone or invisible subtrees whole. A Toolbar prints as [title], and an
     * EditText as its text (or, when empty, its hint) with a trailing underscore, so an empty
     * field hinted Email prints as Email_.
     */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val text = when {
                v is Toolbar && !v.title.isNullOrEmpty() -> "[${v.title}]"
                v is EditText -> "${v.text.ifEmpty { v.hint ?: "" }}_"
                v is TextView -> v.text?.toString()
                else -> null
            }
            // Blank texts are dropped, so empty labels add no line.
            if (!text.isNullOrBlank()) out.add("  ".repeat(depth) + text.trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        roots().forEach { walk(it, 0) }
        return out
    }

    fun print() {
        // The header names the top activity's class and adds "+ dialog" while a dialog shows, e.g.
        // "--- MainActivity + dialog".
        println("--- ${activity?.javaClass?.simpleName}${ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { " + dialog" } ?: ""}")
        texts().forEach { println(it.replace('\n', ' ')) }
        // A WebView's page is not part of the view texts, so its address is listed instead.
        roots().mapNotNull { findWebView(it)?.url }.forEach { println("(page) $it") }
        // a toast that came since the last look
        if (ShadowToast.shownToastCount() > toasts) println("(toast) ${ShadowToast.getTextOfLatestToast()}")
        // The count is kept so each toast is reported once; when two toasts come between looks,
        // only the latest prints.
        toasts = ShadowToast.shownToastCount()
        // the notifications that came since the last look
        notifications().filter { shownNotifications.add(it) }.forEach {
            println("(notification) ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
    }

    private var toasts = 0
    private val shownNotifications = HashSet<Notification>()

    /**
     * Collects every view of every window, the dialog's first, and keeps the visible ones, so a
     * match in a showing dialog wins over one behind it.
     */
    private fun find(target: String): View? {
        val all = ArrayList<View>()
        fun walk(v: View) {
            all.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().asReversed().forEach { walk(it) }
        val shown = all.filter { visible(it) }
        if (target.startsWith("@") && target.contains("#")) {
            // "@list_id#N": the item at position N of a shown list whose items show no text (a calendar grid's cells)
            val position = target.substringAfter("#").toInt()
            // The recursion resolves the "@list_id" part through the id branch below; a missing
            // view, or one that is not a group, gives null.
            val group = find(target.substringBefore("#")) as? ViewGroup ?: return null
            // a group of another kind (a questionnaire's row of emoji): its child N
            val list = group as? androidx.recyclerview.widget.RecyclerView ?: return group.getChildAt(position)
            // scrollToPosition takes effect at the next layout, which roots runs, so the holder
            // can be found; null when the item is still not laid out.
            list.scrollToPosition(position)
            roots()
            return list.findViewHolderForAdapterPosition(position)?.itemView
        }
        return if (target.startsWith("@")) {
            // getIdentifier returns 0 for an unknown name; the id != 0 check keeps that from
            // matching views that have no id.
            val id = app.resources.getIdentifier(target.substring(1), "id", app.packageName)
            shown.firstOrNull { it.id == id && id != 0 }
        } else {
            // Tries an exact trimmed text first, then a content description without format
            // characters, and only then a text that contains the target. So "Save" picks a button
            // reading Save over one reading Save draft.
            shown.firstOrNull { (it as? TextView)?.text?.toString()?.trim() == target }
                    // (Robolectric takes AppCompat's descriptions, the up arrow's, from its pseudo-locale en-XC: in invisible bidi marks)
                    ?: shown.firstOrNull { it.contentDescription?.filterNot { c -> Character.getType(c) == Character.FORMAT.toInt() }?.toString() == target }
                    ?: shown.firstOrNull { (it as? TextView)?.text?.toString()?.contains(target) == true }
        }
    }

    /** The user swipes the shown list of [target] ("@list_id#N") until its item N shows, or the screen until the view [target] shows. */
    fun scroll(target: String) {
        // For "@list#N", find has already scrolled the list to the item.
        val view = find(target) ?: throw IllegalStateException("nothing shows '$target'")
        // The view's whole rectangle is requested at once, so every scrolling parent moves to it
        // immediately; idle then lays out the result.
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        idle()
    }

    /** Whether a view with that text (or @id) shows. */
    fun shown(target: String): Boolean = find(target) != null

    /** Logs in on the sign-in form that the drawer's [accountItem] opens (the account screen opens at sign-up, under its popup). */
    fun logIn(accountItem: String, email: String, password: String) {
        // The profile popup at sign-up is closed only when it appears within 3 s; otherwise the
        // form is opened at once.
        idleUntil { shown("Open navigation drawer") }
        tap("Open navigation drawer")
        tap(accountItem)
        idleUntil { shown("@goToSignInBtn") }
        if (idleUntil(3_000) { shows("Your profile") }) tap("Close")
        tap("@goToSignInBtn")
        type("@email_edit", email)
        type("@password_edit", password)
        tap("@login_btn")
        // Done when the drawer button is back and the login button is gone; if that never happens,
        // the wait ends after 30 s without an error.
        idleUntil { shown("Open navigation drawer") && !shown("@login_btn") }
    }

    fun tap(target: String) {
        // The wait's result is ignored; if the view never shows, the next find throws with the
        // target's name.
        idleUntil(10_000) { find(target) != null } // as a user waits for what they mean to tap
        var v = find(target) ?: throw IllegalStateException("nothing shows '$target'")
        val list = v.parent as? AdapterView<*>
        // A row of an AdapterView that is not clickable itself is clicked through the list, whose
        // item listener handles it.
        if (list != null && !v.isClickable) {
            // an item of a list (a list dialog's): the list hands the click to its listener
            val position = list.getPositionForView(v)
            list.performItemClick(v, position, list.getItemIdAtPosition(position))
        } else {
            // Otherwise the click goes to the nearest clickable ancestor, such as a card around a
            // TextView; when none is clickable, the loop ends at the window's root and
            // performClick runs there.
            while (!v.isClickable && v.parent is View) v = v.parent as View
            v.performClick()
        }
        // a user's pace: drawers and dialogs finish their animations (400 ms at most) before the next action
        idle(700)
        // on a slow host too: an item tapped while its drawer still opens is lost, as on a phone
        idleUntil { roots().all { settled(it) } }
    }

    /**
     * Recursive over the visible groups. A DrawerLayout is settled when each drawer child (one
     * with a gravity) is either hidden or fully open within its bounds, so a half-slid drawer
     * keeps tap waiting.
     */
    private fun settled(v: View): Boolean {
        if (v.visibility != View.VISIBLE || v !is ViewGroup) return true
        val children = (0 until v.childCount).map { v.getChildAt(it) }
        // a drawer is at rest when it is off the screen, or open and whole on it
        return (v !is DrawerLayout || children.all {
            (it.layoutParams as DrawerLayout.LayoutParams).gravity == Gravity.NO_GRAVITY || !v.isDrawerVisible(it) ||
                    v.isDrawerOpen(it) && it.left >= 0 && it.right <= v.width
        }) && children.all { settled(it) }
    }

    /** Presses the view [target], holds it [millis] and lets go, as a finger would. */
    fun hold(target: String, millis: Long) {
        val v = find(target) ?: throw IllegalStateException("nothing shows '$target'")
        // Both events carry the current time and hit the view's centre in its own coordinates.
        fun touch(action: Int) = v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                action, v.width / 2f, v.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // The looper runs between down and up, so callbacks posted on the press, such as a long
        // press, can fire.
        idle(millis)
        touch(MotionEvent.ACTION_UP)
        idle()
    }

    fun type(target: String, text: String) {
        // Only an EditText qualifies; focus comes first, as for a user who taps the field before
        // typing.
        val v = find(target) as? EditText ?: throw IllegalStateException("no text field '$target'")
        v.requestFocus()
        // setText replaces the whole content in one change, not key by key, so text watchers see a
        // single edit.
        v.setText(text)
        idle()
    }

    /** Chooses the item with that text in a drop-down list (a Spinner), as from its pop-up. */
    fun choose(target: String, text: String) {
        val spinner = find(target) as? android.widget.Spinner ?: throw IllegalStateException("no drop-down list '$target'")
        // Matches the adapter item's toString exactly; the first matching position is taken.
        val item = (0 until spinner.adapter.count).firstOrNull { spinner.adapter.getItem(it).toString() == text }
                ?: throw IllegalStateException("'$target' offers no '$text'")
        // The selection changes as it would from the pop-up; idle lets the selection listener run.
        spinner.setSelection(item)
        idle()
    }

    fun back() {
        val dialog = ShadowDialog.getLatestDialog()
        // Back goes to a showing dialog first, else to the top activity; follow pops any activity
        // it finishes during idle.
        if (dialog != null && dialog.isShowing) dialog.onBackPressed() else activity?.onBackPressed()
        idle()
    }

    fun shot(name: String): File {
        val windows = roots()
        // Throws NoSuchElementException when no activity shows; coerceAtLeast keeps a view with no
        // size at a 1×1 bitmap.
        val root = windows.first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // a dialog's window over the activity's, centred and dimmed behind as on a phone
        windows.drop(1).forEach {
            // An alpha of 0x99 is about 60% black, laid over everything drawn before each dialog.
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            // Example: an 822 px wide root and a 739 px dialog give a left offset of 41.5 px.
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        // Resolved against the working directory; a file of the same name is overwritten.
        val out = File("target/screens/$name.png").absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
        return out
    }

    /** Answers the picker that the app started for a result with [file], as a gallery, camera or file picker would. */
    fun pick(file: File) {
        // Described before the result goes back, so the app can read the video's length while it
        // handles the pick.
        describeVideo(file)
        val current = activity ?: return
        // the permission requests (answered by the host already) come first
        val request = generateSequence { shadowOf(current).nextStartedActivityForResult }
                .firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
                ?: throw IllegalStateException("the app started no picker")
        // Reading a started intent removes it, so skipped permission requests are consumed too.
        // The picker's request gets RESULT_OK with a file Uri of the path.
        shadowOf(current).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    private val describedVideos = HashSet<String>()

    /**
     * What the phone's media framework reads from a video file (Robolectric decodes none): its length, from the MP4's
     * mvhd box, and a first frame; for a picked video and those that the app writes under its video folder.
     */
    private fun describeVideo(file: File) {
        // Only .mp4 files, each path once; describedVideos also keeps follow from reading the same
        // files on every slice.
        if (!file.name.endsWith(".mp4") || !describedVideos.add(file.absolutePath)) return
        val bytes = file.readBytes()
        // ISO-8859-1 maps each byte to one char, so the string index is the byte offset of the box
        // type.
        val at = String(bytes, Charsets.ISO_8859_1).indexOf("mvhd")
        val source = DataSource.toDataSource(file.absolutePath)
        if (at >= 0) {
            // From the start of "mvhd", skipping the type, the version and flags, and the creation
            // and modification times (4 bytes each) leaves the 32-bit timescale and then the
            // duration. Both are big-endian, ByteBuffer's default order.
            val header = ByteBuffer.wrap(bytes, at + 16, 8)
            val scale = header.int
            // The duration is read unsigned and turned into milliseconds: timescale 600 and
            // duration 3000 give 3000 * 1000 / 600 = 5000.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    ((header.int.toLong() and 0xffffffffL) * 1000 / scale).toString())
        }
        // Every described video gets a blank 64×36 frame at time 0, so a thumbnail request returns
        // a bitmap.
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))
    }

    /** Hands [url] to the shown WebView's client, as its page would navigate. */
    fun open(url: String) {
        // Takes the first WebView in window order, the activity's before a dialog's.
        val webView = roots().asSequence().mapNotNull { findWebView(it) }.firstOrNull()
                ?: throw IllegalStateException("no WebView shows")
        // a link on the shown page: relative to the address of the page that shows after its redirects
        val address = webView.url?.let { java.net.URL(java.net.URL(redirected(it) ?: it), url).toString() } ?: url
        navigate(webView, address)
        idle()
    }

    /** The WebView goes to [address] as it would: its client may take the address; a page of the replacement that redirects navigates on. */
    private fun navigate(webView: WebView, address: String) {
        // When the client does not take the address, the WebView loads it and loaded remembers it,
        // so followPages does not chase it again. A redirect recurses before onPageFinished, so
        // only the final address gets that call.
        val client = shadowOf(webView).webViewClient
        @Suppress("DEPRECATION")
        if (!client.shouldOverrideUrlLoading(webView, address)) {
            webView.loadUrl(address)
            loaded[webView] = address
            val location = redirect(address)
            if (location != null) return navigate(webView, location)
            client.onPageFinished(webView, address)
        }
    }

    /**
     * The last address handled for each WebView; the weak keys let a closed screen's WebView be
     * collected.
     */
    private val loaded = java.util.WeakHashMap<WebView, String>()

    /** A page that the app loads in a shown WebView: when it is one of the replacement that redirects (a payment page), the WebView follows. */
    private fun followPages(roots: List<View>) {
        roots.mapNotNull { findWebView(it) }.forEach { webView ->
            val url = webView.url ?: return@forEach
            // put returns the previous address, so only a changed URL is checked. For example,
            // when the app loads a page that answers 302, the WebView navigates to its Location.
            if (loaded.put(webView, url) != url) redirect(url)?.let { navigate(webView, it) }
        }
    }

    /** Where a page of the replacement (under either of this machine's names) sends the browser on, or null. */
    private fun redirect(address: String): String? {
        val url = java.net.URL(address)
        // Only addresses on the AppBuilderServer's port under a loopback name are asked; any other
        // returns null without a request.
        if (url.port != server.port() || url.host !in listOf("127.0.0.1", "localhost")) return null
        val page = url.openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        // Redirects are not followed, so any 3xx answer yields its Location header and any other
        // answer gives null. The request is a real GET to the server.
        return (if (page.responseCode / 100 == 3) page.getHeaderField("Location") else null).also { page.disconnect() }
    }

    /**
     * Follows the chain to its last address; null when the first address does not redirect.
     */
    private fun redirected(address: String): String? = redirect(address)?.let { redirected(it) ?: it }

    /**
     * Depth first; the first WebView found wins.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findWebView(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The device's location (GPS) moves to [latitude], [longitude], as Android's LocationManager reports it. */
    fun locate(latitude: Double, longitude: Double) {
        // Stamped with the current wall and elapsed times so it counts as the latest fix;
        // simulateLocation hands it to the registered listeners.
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = latitude
        location.longitude = longitude
        location.time = System.currentTimeMillis()
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        idle()
    }

    /** Hands a push message to the app's messaging service (the running one, if any), as Firebase would: on a worker thread. */
    fun push(data: Map<String, String>) {
        // Reuses the service that follow created when the app started it; otherwise one is created
        // just for this message, and finish does not destroy it.
        val service = services[FirebaseNotificationService::class.java.name]?.get() as? FirebaseNotificationService
                ?: Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        var failure: Throwable? = null
        // A failure on the worker is kept and rethrown here as IllegalStateException, so the
        // script prints it and goes on.
        val worker = Thread { try { service.onMessageReceived(RemoteMessage("push", data)) } catch (e: Throwable) { failure = e } }
        worker.start()
        // The main looper keeps running while the worker works, so anything it posts to the main
        // thread runs instead of waiting.
        while (worker.isAlive) idle(50)
        failure?.let { throw IllegalStateException("the messaging service failed: $it", it) }
        idle()
    }

    private val notificationManager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The notifications that show in the shade, the latest last. */
    fun notifications(): List<Notification> = notificationManager.activeNotifications.sortedBy { it.postTime }.map { it.notification }

    /**
     * The user taps the latest notification in the shade: its content intent is sent (an auto-cancel one goes away), and
     * the activity that it starts shows; a single-top activity on top, or one that the intent clears the top down to,
     * gets it as a new intent, as Android delivers it.
     */
    fun openNotification() {
        // The latest by postTime.
        val latest = notificationManager.activeNotifications.maxByOrNull { it.postTime } ?: throw IllegalStateException("no notification shows")
        latest.notification.contentIntent.send()
        if (latest.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(latest.tag, latest.id)
        // Sending the content intent records the started activity on the application's shadow,
        // where it is read back.
        val started = shadowOf(app).nextStartedActivity ?: throw IllegalStateException("the notification started no activity")
        val at = indexOf(started)
        // Single-top comes either from the intent's flag or from the manifest's launch mode.
        val singleTop = started.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
                app.packageManager.getActivityInfo(started.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        // Reused only when that activity is on top, or when CLEAR_TOP finishes the ones above it.
        // For example, a single-top Main under Detail, without CLEAR_TOP, gets a new Main on top.
        if (at >= 0 && singleTop && (at == stack.size - 1 || started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            stack.drop(at + 1).forEach { it.get().finish() }
            follow()
            stack[at].newIntent(started)
        } else {
            open(started)
        }
        idle()
    }

    companion object {
        /** The replacement of the app-builder server, started once for the tests and the start; the app is pointed at it. */
        val server: AppBuilderServer by lazy {
            // Port 0 lets the system pick a free port. AppSession.run touches server before the
            // first launch, so server.url is set before the app reads it.
            AppBuilderServer.start(0).also { System.setProperty("server.url", it.url()) }
        }
    }

    fun finish() {
        // Destroys from the top down, as the system unwinds a stack, skipping activities already
        // destroyed.
        stack.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        stack.clear()
        // Destroys the services that follow created; their order is the order of first start.
        services.values.forEach { it.destroy() }
        services.clear()
    }
}
