/*
 * Pattern-based checks for email, phone and password strings; each one rejects empty input before
 * matching.
 */
package com.ralvevex.app13807.util.validation

import android.text.TextUtils
import android.util.Patterns

import java.util.regex.Pattern

/**
 * Matches any six or more characters other than line terminators, since dot does not match them.
 */
private val PASSWORD = Pattern.compile("^.{6,}$")

// EMAIL //
fun isValidEmail(target: String): Boolean = !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()

// PHONE //
fun isValidCellPhone(target: String?): Boolean = !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches()

// PASSWORD //
fun isValidPassword(target: String): Boolean = !TextUtils.isEmpty(target) && PASSWORD.matcher(target).matches()
