/*
 * Maps a product dimension between the domain Dimension and its Realm-stored form, in both
 * directions. toRealmObject creates a managed RDimension in the given realm, copies the scalar
 * fields, then fills the price and option lists using the nested RPrice and ROption types.
 * fromRealm reads all of them back into a new Dimension.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.mycart.RPrice
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RDimension(private var quantity: Int = 0,
                      private var isDiscount: Boolean? = null,
                      var id: Int = 0,
                      var discount: Float = 0f,
                      var quantityInCart: Int = 0,
                      var prices: RealmList<RPrice>? = null,
                      var options: RealmList<ROption>? = null) : RealmObject(), RealmConvertAdapter<Dimension> {

    /**
     * Because realm.createObject makes a managed object, this must run inside an open write
     * transaction. A null input returns null and creates nothing.
     */
    override fun toRealmObject(realm: Realm, converterModel: Dimension?): RDimension? {
        converterModel?.let {
            val realmModel = realm.createObject(RDimension::class.java)
            realmModel.id = it.id
            realmModel.discount = it.discount()
            realmModel.quantity = it.quantityValue
            realmModel.isDiscount = it.isDiscount()
            realmModel.quantityInCart = it.quantityInCart

            RealmUtils.fillRealmList(realm, realmModel.prices, it.prices, RPrice())
            RealmUtils.fillRealmList(realm, realmModel.options, it.options, ROption())

            return realmModel
        }

        return null
    }

    override fun fromRealm(realmModel: RealmObject?): Dimension? {
        (realmModel as? RDimension)?.let {
            // This expects isDiscount, options and prices to be non-null on the stored object,
            // since each is forced with !!. If any of them is null, the call throws instead of
            // returning null.
            return Dimension(id = it.id,
                    discount = it.discount,
                    quantityValue = it.quantity,
                    isDiscounted = it.isDiscount!!,
                    quantityInCart = it.quantityInCart,
                    options = RealmUtils.createArrayListFromRealmList(it.options!!, ROption()),
                    prices = RealmUtils.createArrayListFromRealmList(it.prices!!, RPrice()))
        }
        return null
    }
}
