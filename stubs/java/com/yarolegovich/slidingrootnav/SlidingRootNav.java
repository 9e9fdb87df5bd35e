// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav).
package com.yarolegovich.slidingrootnav;

/** Controls a menu that sits behind the activity content. */
public interface SlidingRootNav {

    boolean isMenuOpened();

    boolean isMenuClosed();

    boolean isMenuLocked();

    void setMenuLocked(boolean locked);

    void openMenu();

    void closeMenu();

    SlidingRootNavLayout getLayout();
}
