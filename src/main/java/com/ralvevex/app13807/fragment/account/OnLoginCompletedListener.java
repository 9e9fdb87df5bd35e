package com.ralvevex.app13807.fragment.account;

/**
 * Listens when login process is completed
 */
public interface OnLoginCompletedListener {

    /**
     * Called when the login process is completed.
     */
    void onLoginCompleted();

}
