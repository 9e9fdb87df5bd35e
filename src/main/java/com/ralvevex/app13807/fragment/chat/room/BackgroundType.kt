/*
 * Four background variants: SINGLE stands alone, while TOP, MIDDLE and BOTTOM give a position
 * within a sequence.
 */
package com.ralvevex.app13807.fragment.chat.room

enum class BackgroundType {

    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}
