/*
 * Singleton that persists one FeedModelMock as Gson JSON under a fixed SharedPreferences key, with
 * store, read and clear.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences

import com.ralvevex.app13807.model.feed.FeedModelMock
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(private val sharedPreferences: SharedPreferences, private val gson: Gson){

    private val key = "FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock){
        sharedPreferences.edit().putString(key, gson.toJson(model)).apply()
    }

    fun getCount(): FeedModelMock? {
        // An absent key yields the empty string, which Gson parses to null, so this returns null
        // when nothing is stored.
        return gson.fromJson(sharedPreferences.getString(key, ""), FeedModelMock::class.java)
    }

    fun clearStorage(){
        // Putting null for a key removes it, so a later getCount returns null.
        sharedPreferences.edit().putString(key, null).apply()
    }
}
