/*
 * Stateless class whose single role is its type; it has no fields.
 */
package com.ralvevex.app13807.model.eventbus.shop

class GoToShopCategoriesEvent
