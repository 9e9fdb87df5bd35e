/*
 * Immutable value holding a checked flag and a section id, compared by value.
 */
package com.ralvevex.app13807.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
