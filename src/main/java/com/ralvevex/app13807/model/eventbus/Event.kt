/*
 * Empty marker interface with no members; ChatMessageReceivedEvent implements it as a tag.
 */
package com.ralvevex.app13807.model.eventbus

interface Event
