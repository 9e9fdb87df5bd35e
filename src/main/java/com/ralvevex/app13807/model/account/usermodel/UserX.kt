/*
 * Builds a chat User's display name, and makes a User from a UserProfile's id and names.
 */
package com.ralvevex.app13807.model.account.usermodel

import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13807.util.buildFullName

fun User.fullName(): String = buildFullName(firstName, lastName)

fun UserProfile.fromUserProfile(): User = User(id, firstName, lastName)
