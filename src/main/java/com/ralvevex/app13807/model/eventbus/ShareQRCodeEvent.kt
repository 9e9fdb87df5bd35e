/*
 * Immutable value holding one bitmap URI, kept as a plain String.
 */
package com.ralvevex.app13807.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
