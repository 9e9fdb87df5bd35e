// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav).
package com.yarolegovich.slidingrootnav.callback;

/** Told when the menu starts moving and when it comes to rest. */
public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
