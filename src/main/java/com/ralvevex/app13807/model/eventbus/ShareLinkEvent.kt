/*
 * Field-less class whose type alone is the signal; instances compare by identity.
 */
package com.ralvevex.app13807.model.eventbus

class ShareLinkEvent
