/*
 * Gives a notification's display name by passing its two name parts to buildFullName.
 */
package com.ralvevex.app13807.model.account.mynotoficationmodel

import com.ralvevex.app13807.util.buildFullName

fun MyNotificationModel.fullName(): String = buildFullName(firstName, lastName)
