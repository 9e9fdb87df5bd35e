/*
 * Callback with no arguments that asks a listener to update itself.
 */
package com.ralvevex.app13807.recycler;

public interface OnUpdateListener {
    void update();
}
