/*
 * Carries one UserProfile; the data class generates equals, hashCode, copy and toString from it.
 */
package com.ralvevex.app13807.model.eventbus.profile

import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
