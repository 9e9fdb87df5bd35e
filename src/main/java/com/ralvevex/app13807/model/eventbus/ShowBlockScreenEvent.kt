/*
 * Carries no data, so only its type matters; instances compare by identity.
 */
package com.ralvevex.app13807.model.eventbus

class ShowBlockScreenEvent
