// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav).
package com.yarolegovich.slidingrootnav;

/** The side the menu is on; the content slides away from it. */
public enum SlideGravity {
    LEFT,
    RIGHT
}
