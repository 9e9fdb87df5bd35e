/*
 * Callback invoked once an animation has finished.
 */
package com.ralvevex.app13807.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
