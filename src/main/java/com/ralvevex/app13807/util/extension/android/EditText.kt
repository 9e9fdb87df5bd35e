package com.ralvevex.app13807.util.extension.android

import android.widget.EditText

fun EditText.trimmedText(): String = text.toString().trim()
