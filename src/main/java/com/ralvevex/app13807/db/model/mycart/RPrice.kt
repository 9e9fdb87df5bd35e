/*
 * Copies a Price's amount, currency id and free flag into a Realm object and back, turning null
 * input into null output in both directions.
 */
package com.ralvevex.app13807.db.model.mycart

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.shop.productdetails.price.Price

import io.realm.Realm
import io.realm.RealmObject

open class RPrice(
	var value: Double = 0.0,
	var currencyId: Int = 0,
	var isFree: Boolean = false
) : RealmObject(), RealmConvertAdapter<Price> {

	override fun toRealmObject(realm: Realm, price: Price?): RPrice? {
		var rPrice: RPrice? = null
		if (price != null) {
			// createObject requires an open Realm write transaction.
			rPrice = realm.createObject(RPrice::class.java)
			rPrice.value = price.value
			rPrice.currencyId = price.currencyId
			rPrice.isFree = price.isFree
		}
		return rPrice
	}

	override fun fromRealm(realmObject: RealmObject?): Price? {
		// Soft cast: a wrong type or null reads back as null, not as a default Price.
		val rPriceRealm = realmObject as? RPrice
		return if (rPriceRealm != null) Price(rPriceRealm.value, rPriceRealm.currencyId, rPriceRealm.isFree) else null
	}
}
