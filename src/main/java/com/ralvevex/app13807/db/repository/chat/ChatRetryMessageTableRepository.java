/*
 * Keeps, for each conversation id, a table of chat messages queued for retry in the default Realm.
 * add finds or creates the conversation's table and appends the converted message in one
 * transaction. toValuesList converts a conversation's stored messages back into ChatMessages.
 * remove deletes the first RChatMessage with a matching randomId, in whatever conversation it
 * sits. The Realm opened in the constructor belongs to this object and is released by close().
 */
package com.ralvevex.app13807.db.repository.chat;

import com.ralvevex.app13807.db.RealmUtils;
import com.ralvevex.app13807.db.model.chat.RChatMessage;
import com.ralvevex.app13807.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app13807.db.repository.OneToManyRepository;
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns the managed table for conversationId, or null when the conversation has none.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", conversationId)
                .findFirst();
    }

    @Override
    public void add(final String conversationId, final ChatMessage retryMessage) {
        Timber.d( "add, key " + conversationId + ", value " + retryMessage);
        mRealm.beginTransaction();
        Timber.d( "add, beginTransaction called");

        // The lookup runs inside the transaction, so the check for an existing table and the write
        // that follows it see the same state.
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(conversationId);
        Timber.d( "add, existingTable " + existingTable);
        if (existingTable == null) {
            RChatRetryMessageTable table = new RChatRetryMessageTable();
            table.setConversationId(conversationId);
            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, retryMessage);
            table.getRetryMessages().add(rRetryMessage);
            Timber.d( "add, execute, retryMessages isManaged " + table.getRetryMessages().isManaged());
            Timber.d( "add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Timber.d( "add, execute, add newTable " + table);
            // The table is built as an unmanaged object and is only stored by copyToRealmOrUpdate.
            mRealm.copyToRealmOrUpdate(table);
        } else {
            Timber.d( "existing table " + existingTable);
            // An existing table is managed, so appending to its list is persisted on commit.
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, retryMessage));
        }

        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage retryMessage) {
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", retryMessage.getRandomId());
    }

    @Override
    public void update(ChatMessage value) {

    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String conversationId) {
        RChatRetryMessageTable table = findRChatRetryMessageTable(conversationId);
        List<ChatMessage> retryMessages = new ArrayList<>();
        // An unknown conversation gives an empty list rather than null.
        if (table != null && table.getRetryMessages() != null) {
            for (RChatMessage rChatMessage : table.getRetryMessages()) {
                retryMessages.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return retryMessages;
    }
}
