// Stand-in for the CardStackView library 1.x (com.yuyakaido.android:card-stack-view).
package com.yuyakaido.android.cardstackview;

/** The direction a card left the stack in. */
public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
