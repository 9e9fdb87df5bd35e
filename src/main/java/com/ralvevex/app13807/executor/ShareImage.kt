/*
 * Immutable inputs for an image share: file name, caption text and optional logo.
 */
package com.ralvevex.app13807.executor

import java.io.File

data class ShareImage(
    val imageName: String,
    val text: String,
    val logoFile: File?
)
