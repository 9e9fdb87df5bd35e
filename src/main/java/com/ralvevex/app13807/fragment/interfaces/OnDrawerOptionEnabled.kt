/*
 * Lets a screen report, as a Boolean, whether its drawer option is enabled.
 */
package com.ralvevex.app13807.fragment.interfaces

interface OnDrawerOptionEnabled {

    fun isDrawerEnabled(): Boolean
}
