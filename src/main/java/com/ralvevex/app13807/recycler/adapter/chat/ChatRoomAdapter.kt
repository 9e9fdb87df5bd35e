/*
 * Feeds a RecyclerView chat screen from one mixed list of date headers and chat messages, and new
 * messages go in at index 0. Mutators such as add, addAll, addMessageIfNotExist and removeMessage
 * edit listItems and then notify the adapter. getItemViewType picks a view type from the sender
 * flag and the attachment, onCreateViewHolder builds the matching holder through
 * menuController.mainTemplate, and onBindViewHolder binds it with a background type, an upload
 * flag or an audio listener. Two pieces of state last across binds: the set of uploading randomIds
 * and the one AudioView that was last played or paused.
 */
package com.ralvevex.app13807.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.chat.ChatSeenModel
import com.ralvevex.app13807.model.chat.DateItem
import com.ralvevex.app13807.model.chat.ListItem
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.MessageType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.chatmessage.firstAttachment
import com.ralvevex.app13807.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app13807.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app13807.model.file.ServerAttachmentType.AUDIO
import com.ralvevex.app13807.model.file.ServerAttachmentType.FILE
import com.ralvevex.app13807.model.file.ServerAttachmentType.IMAGE
import com.ralvevex.app13807.model.file.ServerAttachmentType.VIDEO
import com.ralvevex.app13807.model.file.ServerAttachmentType.YOUTUBE
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app13807.util.addNewDateMessageGroup
import com.ralvevex.app13807.util.getLastMessage
import com.ralvevex.app13807.util.getMessageBackgroundType
import com.ralvevex.app13807.util.isMessageFromNewDate
import com.ralvevex.app13807.view.audioplayer.AudioView
import com.ralvevex.app13807.view.audioplayer.AudioView.OnPlayPauseClickListener

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Both constructor values are handed to the holders; onMessageItemClicked is passed only to the
 * own-message holders and is also told to update typing after each insert.
 */
class ChatRoomAdapter(
        internal val menuController: MenuController,
        internal val onMessageItemClicked: MessagesActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The audio view whose play/pause was tapped last, so a tap on another view can stop it first.
     */
    private var currentAudioView: AudioView? = null
    /**
     * Holds items of type 0 (DateItem) and type 1 (ChatMessage); the casts in getItemViewType and
     * onBindViewHolder rely on every other item being a ChatMessage.
     */
    val listItems = arrayListOf<ListItem>()
    /**
     * Holds message randomIds, since onBindViewHolder looks them up with message.randomId.
     */
    private val loadingMessagesIds = hashSetOf<String>()

    /**
     * Row drawn as selected by the own-text holder; NO_SELECTED_POSITION (-1) means none.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * No notify here, so the uploading flag shows only when the row is next bound.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        // Full refresh so the row that finished uploading is rebound with isUploading false.
        notifyDataSetChanged()
    }

    private fun isUploading(randomId: String): Boolean {
        return loadingMessagesIds.contains(randomId)
    }

    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        // Inserted as one block at the front, keeping the order of chatMessages.
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        // A non-pagination load replaces the whole list; a pagination load appends the page after
        // the items already held.
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    fun add(message: ChatMessage) {
        // Unlike insertFirstAndScroll, this adds no date header and does not notify the typing
        // callback.
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    // Item type 1 is a chat message
    fun filterMessageAttachments() {
        // Date headers are skipped, so the cast to ChatMessage only sees messages.
        listItems
                .filter { it.getType() == 1 }
                .forEach { filterMessageAttachments(it as ChatMessage) }
    }

    fun removeMessage(position: Int) {
        // Kotlin's removeAt throws for a position outside the list; the full refresh rebinds every
        // row, not just the removed one.
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /*
    Divide this message's attachments into the lists where every list contains the only attachments:
    1. image, video, youtube link
    2. file
    3. audio
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val generalAttachments = ArrayList<ServerAttachment>()
        val fileAttachments = ArrayList<ServerAttachment>()
        val audioAttachments = ArrayList<ServerAttachment>()

        val attachments = message.attachments
        // A message with null or no attachments returns before the loop runs.
        if (attachments == null || attachments.isEmpty()) {
            return
        }

        // Any attachment type other than the five listed throws IllegalArgumentException, which
        // also stops insertFirstAndScroll for that message.
        attachments.forEach { serverAttachment ->
            when (serverAttachment.type) {
                IMAGE, VIDEO, YOUTUBE -> generalAttachments.add(serverAttachment)
                FILE -> fileAttachments.add(serverAttachment)
                AUDIO -> audioAttachments.add(serverAttachment)
                else -> throw IllegalArgumentException()
            }
        }
    }

    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        // Seen events for another conversation are ignored; a null conversationId matches only a
        // seen model whose conversationId is also null.
        if (seenModel.conversationId != conversationId) {
            return
        }
        val lastSeenMessageTime = seenModel.messageId
        // Every message whose id equals seenModel.messageId becomes SEEN; the status changes in
        // place and this method does not notify the adapter.
        listItems
                .filter { if (it.getType() == 1) (it as ChatMessage).id == lastSeenMessageTime else false }
                .forEach { (it as ChatMessage).status = MessageStatus.SEEN }
    }

    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        // remove takes out the first item equal to foundMessage, and the new message then goes to
        // index 0 wherever the old one sat.
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        // Only this row is notified, so the item count stays the same and no other row is rebound.
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Add new message if it does not exist already (message could be already added as an error message, it means not sent yet)
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        // Messages are matched by randomId, so a reply from the server replaces the local copy
        // that has the same randomId.
        val oldMessage = listItems.firstOrNull {
            if (it.getType() == 1) (it as ChatMessage).randomId == message.randomId else false
        } as ChatMessage?

        if (oldMessage != null) {
            val status = oldMessage.status
            // A NOT_SENT copy is dropped and the new message is inserted through
            // insertFirstAndScroll, which may add a date header; this path never checks
            // conversationId.
            if (status == MessageStatus.NOT_SENT) {
                listItems.remove(oldMessage)
                insertFirstAndScroll(message)
                return
            }
        }

        // A match in any other status is moved to the front by updateMessage, with no date check
        // and no attachment filtering.
        if (oldMessage != null) {
            updateMessage(oldMessage, message)
        } else {
            // A message with no match is shown only if it belongs to the open conversation;
            // otherwise nothing changes.
            if (message.conversationId == conversationId) {
                insertFirstAndScroll(message)
                if (message.status == MessageStatus.NOT_SENT) {
                    // An unsent message that is new to the list triggers a retry event on the
                    // default EventBus right after it is shown.
                    EventBus.getDefault().post(ChatRetryMessageEvent(message))
                }
            }
        }
    }

    private fun insertFirstAndScroll(newMessage: ChatMessage) {
        // Runs first, so an attachment of an unknown type throws before anything is inserted.
        filterMessageAttachments(newMessage)
        listItems.add(0, newMessage)
        // Compares the new message with the result of getLastMessage on the list that already
        // holds it, and a new date group is added through addNewDateMessageGroup when the dates
        // differ.
        if (isMessageFromNewDate(newMessage, getLastMessage(listItems))) {
            addNewDateMessageGroup(newMessage, listItems)
        }
        notifyDataSetChanged()
        // Runs after the refresh so the typing state is updated once the new row is in place.
        onMessageItemClicked.updateIsTyping()
    }

    fun updateDates(newItems: List<ListItem>) {
        // Removes every held item that newItems also contains (by equals); items in newItems that
        // are not held are not added.
        val removedItems = listItems.filter { newItems.contains(it) }.toMutableList()
        listItems.removeAll(removedItems)
        notifyDataSetChanged()
    }

    fun clear() {
        // No notify here, so the view keeps showing old rows until the next notify call.
        listItems.clear()
    }

    // Item type 0 is a date group header
    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        // A type-0 item is a date header; any other type is treated as a ChatMessage by the cast
        // below.
        if (item.getType() == 0) {
            return VIEW_TYPE_DATE
        }
        val message = item as ChatMessage
        // Only SIMPLE messages are split by attachment; every other messageType is shown as a
        // location, own or somebody's by isOwn.
        when (message.messageType) {
            MessageType.SIMPLE -> {
                // Example: a SIMPLE message with a single AUDIO attachment from someone else gives
                // VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE (7); with none or several it goes to
                // getPreviewMessageViewType.
                if (message.hasOnlyOneAttachment()) {
                    return getMessageViewType(message)
                }

                return getPreviewMessageViewType(message)
            }

            else -> return if (message.isOwn) VIEW_TYPE_MY_LOCATION_MESSAGE else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
        }
    }

    /**
     * Message has only one attachment: image, video, youtube link, file or audio
     */
    private fun getMessageViewType(message: ChatMessage): Int {
        val serverAttachment = message.firstAttachment
        val isMyMessage = message.isOwn
        // A null first attachment falls to else and throws IllegalStateException, as does any type
        // outside the five listed.
        when (serverAttachment?.type) {
            IMAGE -> return if (isMyMessage) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
            VIDEO -> return if (isMyMessage) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
            FILE -> return if (isMyMessage) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
            AUDIO -> return if (isMyMessage) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
            YOUTUBE -> return if (isMyMessage) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
            else -> throw IllegalStateException("Unknown type of file $serverAttachment")
        }
    }

    /**
     * Message could have several types of attachments so take attachment model
     */
    private fun getPreviewMessageViewType(message: ChatMessage): Int {
        // When attachmentModel is set, its type maps to one of the VIEW_TYPE_MY_ constants
        // whatever isOwn says; when it is null, the message shows as plain text, own (0) or
        // somebody's (1).
        return message.attachmentModel?.let {
            when (it.type) {
                IMAGE -> VIEW_TYPE_MY_IMAGE_MESSAGE
                VIDEO -> VIEW_TYPE_MY_VIDEO_MESSAGE
                FILE -> VIEW_TYPE_MY_FILE_MESSAGE
                AUDIO -> VIEW_TYPE_MY_AUDIO_MESSAGE
                YOUTUBE -> VIEW_TYPE_MY_YOUTUBE_LINK
                else -> throw IllegalStateException("Unknown type of file $it")
            }
        } ?: if (message.isOwn) VIEW_TYPE_MY_MESSAGE else VIEW_TYPE_SOMEBODY_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        val inflater = LayoutInflater.from(parent.context)
        // Most holders come from the template. Video and YouTube share one holder class per side,
        // and the somebody-side template holders get no action callback.
        return when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_MY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_MY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_MY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_MY_LOCATION_MESSAGE -> menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)

            // Plain somebody text and date headers are inflated here from layout ids given by the
            // template, with attachToRoot false as RecyclerView requires.
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                val somebodyMsgLayoutRes = menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId()
                val itemView = inflater.inflate(somebodyMsgLayoutRes, parent, false)
                SomebodyMessageViewHolder(itemView, menuController)
            }
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)

            VIEW_TYPE_DATE -> {
                val dateLayoutRes = menuController.mainTemplate.getChatRoomDateLayoutId()
                val itemView = inflater.inflate(dateLayoutRes, parent, false)
                DateViewHolder(itemView)
            }

            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")

        // Date rows return early, so the message cast below only runs for message view types.
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val dateItem = listItems[position] as DateItem
            (holder as DateViewHolder).bind(dateItem)
            return
        }

        // Every branch computes getMessageBackgroundType from the whole list and this position, so
        // a row's look can depend on its neighbours.
        val message = listItems[position] as ChatMessage
        when (holder.itemViewType) {
            // Only own plain-text rows receive the selected flag, which is true when this position
            // equals lastSelectedPosition.
            VIEW_TYPE_MY_MESSAGE -> (holder as BaseMyMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position), lastSelectedPosition == position)
            VIEW_TYPE_SOMEBODY_MESSAGE -> (holder as SomebodyMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position))

            // Own media rows get the uploading flag from loadingMessagesIds, looked up with the
            // message randomId.
            VIEW_TYPE_MY_IMAGE_MESSAGE -> (holder as BaseMySingleImageMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> (holder as BaseSomebodySingleImageMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position))

            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> (holder as BaseMySingleVideoMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> (holder as BaseSomebodySingleVideoMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position))

            // Each audio bind builds a new listener, but all of them share currentAudioView
            // through this adapter.
            VIEW_TYPE_MY_AUDIO_MESSAGE -> (holder as BaseMySingleAudioMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId), onAudioPlayPauseClicked())
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> (holder as BaseSomebodySingleAudioMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position), onAudioPlayPauseClicked())

            VIEW_TYPE_MY_FILE_MESSAGE -> (holder as BaseMySingleFileMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> (holder as BaseSomebodySingleFileMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position))
            VIEW_TYPE_MY_LOCATION_MESSAGE -> (holder as BaseMyLocationMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position))
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> (holder as BaseSomebodyLocationMessageViewHolder)
                    .bind(message, getMessageBackgroundType(listItems, position))
        }
    }

    /**
     * Rebinds the new and the previous row so both redraw their selected state, and only then
     * stores the new position.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount() = listItems.size

    private fun onAudioPlayPauseClicked(): OnPlayPauseClickListener {
        return object : OnPlayPauseClickListener {
            override fun onPlayPauseClicked(audioView: AudioView) {
                stopPlaying(audioView)
                currentAudioView = audioView
            }
        }
    }

    private fun stopPlaying(audioView: AudioView) {
        // Stops the stored view only when a different view is tapped; tapping the same view twice
        // leaves it to the view. Example: tap A, then B, and A is stopped before currentAudioView
        // becomes B.
        val hasTwoForms = currentAudioView != null && currentAudioView != audioView
        if (hasTwoForms) currentAudioView?.stop()
    }

    fun stopPlaying() {
        // Stops whatever view was last tapped and keeps the reference; does nothing if no audio
        // view was tapped yet.
        currentAudioView?.stop()
    }

    /**
     * Actions the own-message holders can report back with the message and its adapter position;
     * updateIsTyping is also called by this adapter after each insert.
     */
    interface MessagesActionCallback {
        fun onRetryClicked(message: ChatMessage)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun updateIsTyping()
        fun selectMessage(adapterPosition: Int)
    }

    companion object {
        const val NO_SELECTED_POSITION = -1

        /**
         * Each value must be unique, because onCreateViewHolder and onBindViewHolder choose the
         * holder from it; an unknown value makes onCreateViewHolder throw.
         */
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14
    }
}
