/*
 * Keeps one SignalR hub connection to the chat server inside a started Android service and turns
 * hub callbacks into EventBus events. Callers send intents through tryConnect and disconnect.
 * onStartCommand either keeps a Connected connection, or tears down a stale one and builds a new
 * one in startSignalR. Each time the connection reaches Connected, three handlers subscribe to the
 * ChatHub methods addMessage, IsTyping and Seen and post matching events. The message handler also
 * raises a notification and shares receivedMessagesPool with the service, so each message id is
 * delivered at most once per service instance.
 */
package com.ralvevex.app13807.service

import com.ralvevex.app13807.Configuration
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.notification.NotificationHandler
import com.ralvevex.app13807.model.chat.ChatIsTypingModel
import com.ralvevex.app13807.model.chat.ChatSeenModel
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageSeenEvent
import javax.inject.Inject
import microsoft.aspnet.signalr.client.ConnectionState
import microsoft.aspnet.signalr.client.Credentials
import microsoft.aspnet.signalr.client.LogLevel
import microsoft.aspnet.signalr.client.Logger
import microsoft.aspnet.signalr.client.Platform
import microsoft.aspnet.signalr.client.StateChangedCallback
import microsoft.aspnet.signalr.client.http.Request
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent
import microsoft.aspnet.signalr.client.hubs.HubConnection
import microsoft.aspnet.signalr.client.hubs.HubProxy
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1
import microsoft.aspnet.signalr.client.transport.AutomaticTransport
import microsoft.aspnet.signalr.client.transport.ClientTransport
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ChatService : Service() {

    /**
     * Supplies the access token for the connection query string; it is filled by the application
     * injector in onCreate.
     */
    @Inject
    @JvmField
    var mAccountManager: AccountManager? = null

    /**
     * Handed to each new ChatMessageHandler, which posts a notification for every message it has
     * not handled before.
     */
    @Inject
    @JvmField
    var mNotificationHandler: NotificationHandler? = null

    /**
     * Null whenever no connection is held; onStartCommand uses null to decide whether startSignalR
     * must run.
     */
    private var hubConnection: HubConnection? = null
    private var hubProxy: HubProxy? = null

    /**
     * Ids of chat messages already handled. Nothing here clears it, so it grows for the service's
     * lifetime and survives reconnects, because every handler gets this same set.
     */
    private val receivedMessagesPool = HashSet<Int>()

    companion object {
        private const val ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT"
        private const val ACTION_DISCONNECT = "ACTION_DISCONNECT"

        // Sends the connect intent; if a connection is already Connected, the request leaves it
        // untouched.
        fun tryConnect(context: Context) {
            val intent = Intent(context, ChatService::class.java)
            intent.action = ACTION_TRY_CONNECT
            context.startService(intent)
        }

        // Uses the same start-intent path as tryConnect, because the service cannot be bound.
        fun disconnect(context: Context) {
            val intent = Intent(context, ChatService::class.java)
            intent.action = ACTION_DISCONNECT
            context.startService(intent)
        }
    }

    /**
     * Injection is skipped without error when the application is not a MainApplication or has no
     * injector, leaving both injected fields null.
     */
    override fun onCreate() {
        super.onCreate()
        (application as? MainApplication)?.injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand, intent " + intent)
        when (intent?.action) {
            ACTION_TRY_CONNECT -> {
                Timber.d("onStartCommand, ACTION_TRY_CONNECT")
                // A connection in any state other than Connected (connecting, reconnecting or
                // disconnected) is discarded and rebuilt, while a Connected one is kept as is.
                if (hubConnection != null && hubConnection?.state != ConnectionState.Connected) {
                    hubConnection?.disconnect()
                    hubConnection = null
                }

                if (hubConnection == null) startSignalR()
            }
            ACTION_DISCONNECT -> {
                Timber.d("onStartCommand, ACTION_DISCONNECT")
                hubConnection?.disconnect()
                hubConnection = null
                stopSelf()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun startSignalR() {
        val clientTransport: ClientTransport
        // The Android platform component is loaded before the HubConnection is constructed, so the
        // client runs with its Android platform support.
        Platform.loadPlatformComponent(AndroidPlatformComponent())

        try {
            println(Configuration.SERVER_CHAT_URL)
            // The access token travels as the query string. If mAccountManager is null, the !!
            // throws inside the try and the exception is only printed. hubConnection then stays
            // null and the method returns at the next check.
            hubConnection = HubConnection(Configuration.SERVER_CHAT_URL, "bearer_token=${mAccountManager!!.restoreAccessToken()}", true, SignalRLogger())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (hubConnection == null) return

        hubConnection?.setCredentials(
                object : Credentials {
                    override fun prepareRequest(request: Request) {

                    }
                }
        )

        // The proxy is created before start so the hub takes part when the connection negotiates.
        hubProxy = hubConnection?.createHubProxy("ChatHub")

        val logHub = hubConnection!!.logger
        // AutomaticTransport picks a transport at start and logs through the connection's logger,
        // which here is SignalRLogger.
        clientTransport = AutomaticTransport(logHub)

        hubConnection?.stateChanged(object : StateChangedCallback {
            override fun stateChanged(oldState: ConnectionState, newState: ConnectionState) {
                Timber.d("State changed: " + newState.name)
                // Handlers are attached on every transition into Connected, so after a reconnect
                // the hub methods are registered again on the same proxy.
                if (newState === ConnectionState.Connected) {
                    hubProxy?.on("addMessage", ChatMessageHandler(mNotificationHandler, receivedMessagesPool), ChatMessage::class.java)
                    hubProxy?.on("IsTyping", ChatIsTypingHandler(), ChatIsTypingModel::class.java)
                    hubProxy?.on("Seen", ChatMessageSeenHandler(), ChatSeenModel::class.java)
                }
            }
        })

        hubConnection?.start(clientTransport)
    }

    /**
     * Returning null means the service cannot be bound; all control goes through startService
     * intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private class ChatMessageHandler(private val mNotificationHandler: NotificationHandler?,
                                     private val mReceivedMessagesPool: MutableSet<Int>) : SubscriptionHandler1<ChatMessage> {
        override fun run(message: ChatMessage?) {
            Timber.d("Receiving: " + message)
            // Example: two addMessage calls with id 42 post one ChatMessageReceivedEvent and one
            // notification, and the second call is dropped. Null payloads are ignored.
            if (message != null && !mReceivedMessagesPool.contains(message.id)) {
                mReceivedMessagesPool.add(message.id)
                EventBus.getDefault().post(ChatMessageReceivedEvent(message))
                // The event is posted before the notification, so a null mNotificationHandler
                // throws only after subscribers have seen the message.
                mNotificationHandler!!.postChatMessage(message)
            }
        }
    }

    /**
     * Forwards each non-null typing payload to EventBus with no deduplication, so repeated signals
     * are all posted.
     */
    private class ChatIsTypingHandler : SubscriptionHandler1<ChatIsTypingModel> {
        override fun run(isTypingModel: ChatIsTypingModel?) {
            Timber.d("Receiving: " + isTypingModel)
            if (isTypingModel != null) {
                EventBus.getDefault().post(ChatIsTypingEvent(isTypingModel))
            }
        }
    }

    /**
     * Unlike messages, seen receipts are not filtered by id, so duplicates reach subscribers.
     */
    private class ChatMessageSeenHandler : SubscriptionHandler1<ChatSeenModel> {
        override fun run(seenModel: ChatSeenModel?) {
            Timber.d("Receiving: " + seenModel)
            if (seenModel != null) {
                EventBus.getDefault().post(ChatMessageSeenEvent(seenModel))
            }
        }
    }

    /**
     * Discards every log line from the SignalR client.
     */
    private class SignalRLogger : Logger {
        override fun log(message: String, level: LogLevel) {
        }

    }
}
