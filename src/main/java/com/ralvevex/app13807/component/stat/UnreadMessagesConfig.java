package com.ralvevex.app13807.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The chat conversations that have messages the user has not opened yet, kept in the preferences;
 * the counter on the menu's chat item is their number.
 */
public class UnreadMessagesConfig {
    private static final String UNREAD_CHATS_PREF = "com.ralvevex.app13807::UNREAD_CHATS_PREF";

    private final SharedPreferences mSharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    public void increaseCounter(String conversationId) {
        Set<String> chats = unreadChats();
        chats.add(conversationId);
        mSharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> chats = unreadChats();
        chats.remove(conversationId);
        mSharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }

    public void clearUnreadCounter() {
        mSharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    private Set<String> unreadChats() {
        return new HashSet<>(mSharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }
}
