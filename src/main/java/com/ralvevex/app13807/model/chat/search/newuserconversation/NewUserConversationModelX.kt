/*
 * Exposes fullName, built from firstName and lastName by buildFullName.
 */
package com.ralvevex.app13807.model.chat.search.newuserconversation

import com.ralvevex.app13807.util.buildFullName

val NewUserConversationModel.fullName : String
    get() = buildFullName(firstName, lastName)
