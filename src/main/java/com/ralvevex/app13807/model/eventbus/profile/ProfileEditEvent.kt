package com.ralvevex.app13807.model.eventbus.profile

/**
 * Put this event to event bus when we edit profile.
 */
class ProfileEditEvent
