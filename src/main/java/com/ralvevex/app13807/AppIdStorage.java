package com.ralvevex.app13807;

/**
 * The id of the app whose configuration the client shows: the built-in one, or one that a host app
 * handed in and that was stored.
 */
public interface AppIdStorage {
    void store(int appId);

    int getAppId();

    boolean isStored();
}
