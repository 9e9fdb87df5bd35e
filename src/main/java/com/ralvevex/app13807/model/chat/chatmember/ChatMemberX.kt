/*
 * Adds a read-only full name to ChatMember, built from firstName and lastName.
 */
package com.ralvevex.app13807.model.chat.chatmember

import com.ralvevex.app13807.util.buildFullName

val ChatMember.fullName: String
    get() = buildFullName(firstName, lastName)
