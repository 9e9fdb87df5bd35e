/*
 * Wraps one Coordinates value; equality, hashing and copy come from the data class.
 */
package com.ralvevex.app13807.model.eventbus.chat

import com.ralvevex.app13807.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
