package com.ralvevex.app13807.model.eventbus

/**
 * Event which is sent when drawer is opened.
 */
class DrawerOpenedEvent
