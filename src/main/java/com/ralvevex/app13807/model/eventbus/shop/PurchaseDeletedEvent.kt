/*
 * No properties are declared, so the type alone is the whole payload.
 */
package com.ralvevex.app13807.model.eventbus.shop

class PurchaseDeletedEvent
