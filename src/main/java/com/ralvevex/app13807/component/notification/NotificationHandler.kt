/*
 * Turns incoming push payloads, given as a string map or a Bundle, into system notifications. Both
 * post overloads read the "type" entry as an int. The chat-message type is parsed from JSON into a
 * ChatMessage and sent through postChatMessage, which filters by sender, excluded chats and the
 * account setting before show(ChatMessage). Every other type goes to show(Int, ...), which
 * displays the alert text. The two sets excludedChatIds (changed by registerChat and
 * unregisterChat) and receivedMessageIds (used to skip duplicates) are shared state held in
 * memory. Both show paths create the same high-importance channel on Android O and later before
 * notifying, and a tap opens MenuActivity through a PendingIntent.
 */
package com.ralvevex.app13807.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NotificationCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.AppConfigStorage
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig
import com.ralvevex.app13807.model.chat.chatmember.fullName
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(
    private val context: Context,
    private val accountManager: AccountManager,
    private val menuConfigStorage: MenuConfigStorage,
    private val appConfigStorage: AppConfigStorage,
    private val gson: Gson,
    private val unreadMessagesConfig: UnreadMessagesConfig) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    /**
     * Built once, on first use by a GEEK_TRACKER_MESSAGE notification, so the brand colour is
     * captured at that moment. It fills a brand-coloured circle (Lollipop and later) or a full
     * square, then centres the app logo scaled to 65%. For a 64x64 icon: r = 32, the logo is 41x41
     * (64 * 0.65 = 41.6, truncated), and it is drawn at offset (64 - 41) / 2 = 11 on each axis.
     */
    private val geekAppsLogo by lazy {
        val height = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val width = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val cx = width / 2
        val cy = height / 2
        // Takes the smaller half-dimension so the circle fits inside a non-square icon.
        val r = if (cx > cy) cy else cx

        val paint = Paint()
        paint.color = provideBrandColor()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), r.toFloat(), paint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)
        val logoScaledBitmap = Bitmap.createScaledBitmap(logo, (width * 0.65).toInt(), (height * 0.65).toInt(), false)

        val bitmapWidth = canvas.width
        canvas.drawBitmap(logoScaledBitmap, ((bitmapWidth - logoScaledBitmap.width) / 2).toFloat(),
            ((canvas.height - logoScaledBitmap.height) / 2).toFloat(), null)
        bitmap
    }

    /**
     * A getter with no backing field, so the resource is decoded again on every read, unlike the
     * cached geekAppsLogo.
     */
    private val kramerLargeIcon: Bitmap
        get() {
            val options = BitmapFactory.Options()
            options.outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            options.outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

            return BitmapFactory
                .decodeResource(context.resources, R.drawable.ic_kramer_notification_large, options)
        }

    fun post(data: Map<String, String>?) {
        // A null or empty payload is silently ignored.
        if (data == null || data.isEmpty()) {
            return
        }

        // A missing "type" becomes "", and toInt() then throws NumberFormatException, which this
        // method does not catch.
        val notificationId = (data[TYPE_EXTRA] ?: "").toInt()
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val json = data[DATA_EXTRA] // alert
            val id = data[ID_EXTRA]
            Timber.d("post notificationId=$notificationId, data=$json, id=$id")
            show(notificationId, json, id)
        } else {
            // If the JSON is malformed or absent, parseJsonField yields null and no notification
            // is posted.
            val chatMessage = parseJsonField(data[CHAT_MESSAGE_EXTRA], ChatMessage::class.java)
            chatMessage?.let {
                postChatMessage(it)
            }
        }
    }

    /**
     * Mirrors the map overload but has no empty check, so an empty bundle reaches toInt() with ""
     * and throws.
     */
    fun post(bundle: Bundle?) {
        Timber.d("post $bundle")
        if (bundle == null) {
            return
        }

        val notificationId = (bundle.getString(TYPE_EXTRA) ?: "").toInt()
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val json = bundle.getString(DATA_EXTRA) // alert
            val id = bundle.getString(ID_EXTRA)
            Timber.d("post notificationId=$notificationId, data=$json, id=$id")
            show(notificationId, json, id)
        } else {
            val chatMessage = parseJsonField(bundle.getString(CHAT_MESSAGE_EXTRA), ChatMessage::class.java)
            chatMessage?.let {
                postChatMessage(it)
            }
        }
    }

    /**
     * Uses the push type as the notification id, so a new push of the same type replaces the one
     * already on screen.
     */
    private fun show(notificationId: Int, data: String?, id: String?) {
        val channelId = CHANNEL
        // Channels exist only from Android O on. Recreating an existing channel id does not add a
        // duplicate, so calling this on every show is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = createBasicNotification(notificationId)
            .setContentTitle(context.getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_notification_bell)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data))
            .setContentText(data)
            .setLights(provideBrandColor(), 100, 3000)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setChannelId(channelId)
            .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id))

        // Overrides the small icon set above and adds the Kramer large icon. For
        // GEEK_TRACKER_MESSAGE this replaces the drawn logo.
        if (appConfigStorage.isKramerApp) {
            builder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                .setLargeIcon(kramerLargeIcon)
        }

        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Any parse exception is logged and turned into null. Gson itself returns null for null input,
     * so callers only need to handle a null result.
     */
    private fun <T> parseJsonField(json: String?, classOfType: Class<T>): T? {
        return try {
            gson.fromJson(json, classOfType)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    fun postChatMessage(message: ChatMessage) {
        // The unread counter is raised before any filtering, so own messages and messages in
        // excluded chats are still counted.
        message.conversationId?.let {
            unreadMessagesConfig.increaseCounter(it)
        }

        if (message.isOwn || excludedChatIds.contains(message.conversationId)) {
            return
        }

        val user = accountManager.restoreAccount()
        // With no stored account, or no settings on it, the value defaults to false and nothing is
        // shown.
        val showNotifications = user?.accountSettings?.showNotifications ?: false
        if (showNotifications) {
            show(message)
        }
    }

    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
        // Only GEEK_TRACKER_MESSAGE gets the drawn brand logo as its large icon.
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE) {
            builder.setLargeIcon(geekAppsLogo)
        }
        return builder
    }

    private fun show(message: ChatMessage) {
        Timber.d("show(message = [$message])")

        // The id is checked and then recorded, so a second delivery of the same message id
        // produces no notification.
        if (receivedMessageIds.contains(message.id)) {
            Timber.d("message has already been shown")
            return
        }

        receivedMessageIds.add(message.id)

        val owner = message.owner
        // Every chat message shares one id, so each new message replaces the previous chat
        // notification instead of stacking.
        val notificationId = CHAT_NOTIFICATION_ID

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context)
            .setContentTitle(owner.fullName)
            .setSmallIcon(R.drawable.ic_message)
            .setLights(provideBrandColor(), 100, 3000)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
            .setContentText(message.body)
            .setAutoCancel(true)
            .setChannelId(CHANNEL)
            .setContentIntent(chatNotificationContentPendingIntent(message))
            .setSound(defaultSoundUri)

        // Picasso's get() loads synchronously and throws on failure; if the avatar fails to load,
        // the notification is posted without it.
        try {
            // Picasso refuses to run get() on the main thread, so show(message) must be reached
            // from a background thread.
            val myBitmap = Picasso.get()
                .load(imageUrl(owner.imageName))
                .get()

            builder.setLargeIcon(myBitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Allow notifications for the given chat
     */
    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    /**
     * Disallow notifications for the given chat
     */
    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    /**
     * Holds the chats passed to unregisterChat. An empty set means every chat may notify.
     */
    private val excludedChatIds: MutableSet<String> = HashSet()
    /**
     * Grows by one id per displayed chat message and is not cleared anywhere in this class.
     */
    private val receivedMessageIds: MutableSet<Int> = HashSet()

    private fun pushNotificationContentPendingIntent(notificationId: Int, data: String?, id: String?): PendingIntent {
        val notificationIntent = Intent(context, MenuActivity::class.java)
        notificationIntent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id))
        // CLEAR_TOP reuses an existing MenuActivity by closing the activities above it, rather
        // than stacking a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the notification's id, so each kind shown has its own intent, updated
        // with the latest push of that kind; FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT means each new chat notification cancels the
     * previous intent. A tap therefore carries only the latest message, matching the single shared
     * chat notification id.
     */
    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val notificationIntent = Intent(context, MenuActivity::class.java)
        notificationIntent.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        notificationIntent.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage as Parcelable)
        return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Read from the menu config on every call, so show(Int, ...) and show(ChatMessage) pick up
     * colour changes, while geekAppsLogo keeps its first value.
     */
    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        return menuConfigStorage.menuConfig.parsedColor()
    }

    companion object {
        /**
         * Keys of the incoming push payload. The notification text arrives under "alert".
         */
        private const val TYPE_EXTRA = "type"
        private const val DATA_EXTRA = "alert"
        private const val ID_EXTRA = "id"
        private const val CHAT_MESSAGE_EXTRA = "chatMessage"

        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000

        /**
         * Channel id used by both show paths. "Chat" is its user-visible name.
         */
        private const val CHANNEL = "channel"
        private const val CHAT = "Chat"

        /**
         * Set to 100, outside the 0–11 range of NotificationIds, so the chat notification never
         * collides with a push-type notification.
         */
        private const val CHAT_NOTIFICATION_ID = 100
    }
}
