/*
 * Gives a profile's display name by passing its two name parts to buildFullName.
 */
package com.ralvevex.app13807.model.account.userprofilemodel

import com.ralvevex.app13807.util.buildFullName

fun UserProfile.fullName(): String = buildFullName(firstName, lastName)
