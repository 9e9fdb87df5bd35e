/*
 * Turns chat messages into a flat list of ListItems and styles each message bubble by its
 * neighbours. Messages are grouped under the Date that getDate gives for createdOn. The latest
 * group comes first, and each group's messages come before its DateItem. addNewDateMessageGroup
 * keeps that layout when inserting at the front. getMessageBackgroundType uses the owner ids of
 * adjacent items to choose a BackgroundType, and both setup functions map that type to drawables
 * or corner radii.
 */
package com.ralvevex.app13807.util

import android.view.View
import androidx.cardview.widget.CardView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.chat.DateItem
import com.ralvevex.app13807.model.chat.ListItem
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.MessageType
import com.ralvevex.app13807.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13807.model.chat.chatmember.ChatMember
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView
import java.util.Date
import java.util.TreeMap

/**
 * isExistMoreThenOneMessage needs more items than this. One message plus its DateItem makes 2
 * items, which gives false.
 */
private const val MIN_SIZE_OF_ITEMS_LIST = 2

/**
 * Messages on dates A before B give [B messages in input order, DateItem(B), A messages,
 * DateItem(A)].
 */
fun consolidateMessages(messages: List<ChatMessage>): List<ListItem> {
    val consolidatedList = mutableListOf<ListItem>()
    val treeMap = groupDataIntoHashMap(messages)
    val dates = ArrayList(treeMap.keys)
    // TreeMap keys are ascending, so walking the indices backwards puts the latest date first.
    for (i in dates.indices.reversed()) {
        val date = dates[i]
        val item = DateItem()
        item.date = date
        // The key comes from the map itself, so the lookup always finds a list.
        val listResult = treeMap[date]!!
        consolidatedList.addAll(listResult)
        consolidatedList.add(item)
    }
    return consolidatedList
}

/**
 * lastMessage is nullable in the signature, but a null value throws here. The two Dates are
 * compared with equals through !=.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    val newTime = getDate(newChatMessage.createdOn)
    val oldTime = getDate(lastMessage!!.createdOn)

    return newTime != oldTime
}

/**
 * Scans from the front, where the newest message sits, and returns null when the list holds no
 * chat message.
 */
fun getLastMessage(listItems: List<ListItem>): ChatMessage? {
    // item type 1 marks a chat message
    return listItems.firstOrNull { it.getType() == 1 } as ChatMessage?
}

fun isExistMoreThenOneMessage(listItems: List<ListItem>): Boolean {
    return !listItems.isEmptyOrNullCollection() && listItems.size > MIN_SIZE_OF_ITEMS_LIST
}

/**
 * Builds a local ChatMessage for immediate display. It is marked own, NOT_SENT and stamped with
 * the current time, and its owner is a CLIENT member with userId. conversationId must be set on
 * the request.
 */
fun getMessageForPreview(chatCreateMessage: ChatCreateMessage, attachmentModel: AttachmentModel?,
                         messageType: MessageType, location: Location?, userId: Int) : ChatMessage {
    return ChatMessage(createdOn = System.currentTimeMillis(), isOwn = true,
            status = MessageStatus.NOT_SENT,
            owner = ChatMember(userId, MemberType.CLIENT),
            messageType = messageType,
            conversationId = chatCreateMessage.conversationId!!,
            randomId = chatCreateMessage.randomId, body = chatCreateMessage.body,
            location = location,
            members = chatCreateMessage.members,
            attachmentModel = attachmentModel)
}

/**
 * Squares the bubble corners on the sender's side where the image joins a neighbour. For own
 * messages, TOP zeroes the second radius argument, BOTTOM zeroes the fourth and MIDDLE zeroes
 * both. For other users' messages, the first and third arguments are zeroed instead.
 */
fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView,
                            messageBackgroundType: BackgroundType, isMineMsg: Boolean) {
    val radius = menuController.mainTemplate.getChatRoomImgCornerRadiusDp(menuController.activity)

    when (messageBackgroundType) {
        BackgroundType.SINGLE -> imageView.setCornerRadiiDP(radius, radius, radius, radius)
        BackgroundType.TOP -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, 0f, radius, radius)
            } else {
                imageView.setCornerRadiiDP(0f, radius, radius, radius)
            }
        }
        BackgroundType.BOTTOM -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, radius, radius, 0f)
            } else {
                imageView.setCornerRadiiDP(radius, radius, 0f, radius)
            }
        }
        BackgroundType.MIDDLE -> {
            if (isMineMsg) {
                imageView.setCornerRadiiDP(radius, 0f, radius, 0f)
            } else {
                imageView.setCornerRadiiDP(0f, radius, 0f, radius)
            }
        }
    }
}

fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, isMineMsg: Boolean) {
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

/**
 * For SINGLE and TOP, a given userLogo is made visible and a null one is skipped. For MIDDLE and
 * BOTTOM, the template decides visibility through setUserPhotoVisibility.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType, messageView: View, userLogo: CardView?, isMineMsg: Boolean) {
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.getChatRoomMineSingleBgDrawable() else
                mainTemplate.getChatRoomOtherSingleBgDrawable())
            userLogo?.visibility = View.VISIBLE

        }
        BackgroundType.TOP -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.getChatRoomMineTopBgDrawable() else
                mainTemplate.getChatRoomOtherTopBgDrawable())
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.getChatRoomMineMiddleBgDrawable() else
                mainTemplate.getChatRoomOtherMiddleBgDrawable())
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.BOTTOM -> {
            messageView.setBackgroundResource(if (isMineMsg) mainTemplate.getChatRoomMineBottomBgDrawable() else
                mainTemplate.getChatRoomOtherBottomBgDrawable())
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
    }
}

/**
 * The item at position must be a ChatMessage, or the cast throws. Neighbours count as the same
 * owner only if they are chat items with the same owner id. For [m1 A, m2 A, m3 B, DateItem],
 * position 0 gives TOP and position 1 gives BOTTOM.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {
    val previousIndex = position - 1
    val previousMessage = if (previousIndex < 0) null else listItems.get(previousIndex)
    val nextIndex = position + 1
    val nextMessage = if (nextIndex < listItems.size) listItems[nextIndex] else null
    val message = listItems.get(position) as ChatMessage
    val messageUserId = message.owner.id

    // At the first position, the result is TOP only when the next item is a message from the same
    // owner.
    if (previousMessage == null) {
        if (nextMessage == null) {
            return BackgroundType.SINGLE
        } else {
            return if (nextMessage.getType() == 1 &&
                    (nextMessage as ChatMessage).owner.id == messageUserId)
                BackgroundType.TOP else BackgroundType.SINGLE
        }
    }

    // If the next neighbour alone matches, control falls through to TOP. With a previous item but
    // no next item, TOP is returned as well.
    if (nextMessage != null) {
        val isPrevMessageSameOwner = (previousMessage.getType() == 1 &&
                (previousMessage as ChatMessage).owner.id == messageUserId)
        val isNextMessageSameOwner = (nextMessage.getType() == 1 &&
                (nextMessage as ChatMessage).owner.id == messageUserId)
        if (!isPrevMessageSameOwner && !isNextMessageSameOwner) {
            return BackgroundType.SINGLE
        }
        if (isPrevMessageSameOwner && isNextMessageSameOwner) {
            return BackgroundType.MIDDLE
        }
        if (isPrevMessageSameOwner) {
            return BackgroundType.BOTTOM
        }
    }

    return BackgroundType.TOP
}

/**
 * Both inserts go to index 0, so the message ends at index 0 and its DateItem at index 1. This
 * matches consolidateMessages placing messages before their date item.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val limits = DateItem()
    limits.date = getDate(message.createdOn)
    listItems.add(0, limits)
    listItems.add(0, message)
}

/**
 * Each key collects its messages in input order, and the TreeMap keeps the keys sorted ascending.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()

    for (message in chatMessages) {
        val date = getDate(message.createdOn)
        if (groupedHashMap.containsKey(date)) {
            groupedHashMap[date]?.add(message)
        } else {
            val list = ArrayList<ChatMessage>()
            list.add(message)
            groupedHashMap[date] = list
        }
    }

    return groupedHashMap
}
