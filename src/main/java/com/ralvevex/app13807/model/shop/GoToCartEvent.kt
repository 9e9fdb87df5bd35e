/*
 * Field-less class; an instance carries no data beyond its type.
 */
package com.ralvevex.app13807.model.shop

class GoToCartEvent
