/*
 * Stores an additional product in Realm and converts it back. toRealmObject creates a managed
 * RAdditionalProduct in the given realm and copies the id, name and visibility from an
 * AdditionalProduct. It then hands the price, file and dimension lists to
 * RealmUtils.fillRealmList. fromRealm rebuilds an AdditionalProduct from a stored instance,
 * turning each RealmList into an ArrayList.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.mycart.RGeekFile
import com.ralvevex.app13807.db.model.mycart.RPrice
import com.ralvevex.app13807.model.shop.productdetails.additionalproduct.AdditionalProduct

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RAdditionalProduct(var productId: Int = 0,
                               var productName: String? = null,
                               var isVisible: Boolean? = null,
                               var prices: RealmList<RPrice>? = null,
                               var files: RealmList<RGeekFile>? = null,
                               var dimensions: RealmList<RDimension>? = null)
    : RealmObject(), RealmConvertAdapter<AdditionalProduct> {
    /**
     * A null base returns null. Otherwise this must run inside a Realm write transaction, because
     * createObject adds a new managed row right away.
     */
    override fun toRealmObject(realm: Realm, base: AdditionalProduct?): RAdditionalProduct? {
        return base?.let {
            val realmObject = realm.createObject(RAdditionalProduct::class.java)

            // Inside with, prices, files and dimensions are the new managed object's lists, not
            // this receiver's, so fillRealmList writes into the stored row.
            with(realmObject) {
                productId = base.productId
                productName = base.productName
                isVisible = base.isVisible
                RealmUtils.fillRealmList(realm, prices, base.prices, RPrice())
                RealmUtils.fillRealmList(realm, files, base.files, RGeekFile())
                RealmUtils.fillRealmList(realm, dimensions, base.dimensions, RDimension())
            }

            realmObject
        }
    }

    /**
     * Returns null when realmObject is null or is not an RAdditionalProduct. For a matching
     * object, files, isVisible, prices and dimensions must be non-null, since each !! throws
     * NullPointerException.
     */
    override fun fromRealm(realmObject: RealmObject?): AdditionalProduct? {
        var obj: AdditionalProduct? = null
        (realmObject as? RAdditionalProduct)?.let {
            obj = AdditionalProduct(RealmUtils.createArrayListFromRealmList(it.files!!, RGeekFile()),
                    it.isVisible!!,
                    it.productId,
                    it.productName)

            // Prices and dimensions are set after construction because the constructor used here
            // takes only files, visibility, id and name.
            obj?.apply {
                prices = RealmUtils.createArrayListFromRealmList(it.prices!!, RPrice())
                dimensions = RealmUtils.createArrayListFromRealmList(it.dimensions!!, RDimension())
            }
        }
        return obj
    }
}
