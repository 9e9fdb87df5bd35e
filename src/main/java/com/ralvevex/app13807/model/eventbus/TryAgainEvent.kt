/*
 * Field-less signal class; every instance is distinct, since equality is by identity.
 */
package com.ralvevex.app13807.model.eventbus

class TryAgainEvent
