/*
 * Maps a product component between the Component model and its Realm record. toRealmObject creates
 * a managed RComponent in the given realm and copies the id, visibility, name, quantity, and the
 * free and not-free selection counts. It also fills the price and file lists through RealmUtils.
 * fromRealm reads the same fields back into a new Component.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.mycart.RGeekFile
import com.ralvevex.app13807.db.model.mycart.RPrice
import com.ralvevex.app13807.model.shop.productdetails.component.Component

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RComponent(var productId: Int = 0,
                       var isVisible: Boolean? = null,
                       var productName: String? = null,
                       var componentQuantity: Int? = null,
                       var prices: RealmList<RPrice>? = null,
                       var files: RealmList<RGeekFile>? = null,
                       var selectedNotFreeCount: Int = 0,
                       var selectedFreeCount: Int = 0)
    : RealmObject(), RealmConvertAdapter<Component> {
    /**
     * A null base yields null. A non-null base must be converted inside a write transaction, as
     * createObject inserts a managed row immediately.
     */
    override fun toRealmObject(realm: Realm, base: Component?): RComponent? {
        return base?.let {
            val realmObject = realm.createObject(RComponent::class.java)

            with(realmObject) {
                productId = base.productId
                isVisible = base.isVisible
                productName = base.productName
                selectedFreeCount = base.selectedFreeCount
                selectedNotFreeCount = base.selectedNotFreeCount
                componentQuantity = base.componentQuantity

                // The lists resolve to the managed object's fields through with, so the stored row
                // receives the copied prices and files.
                RealmUtils.fillRealmList(realm, prices, base.prices, RPrice())
                RealmUtils.fillRealmList(realm, files, base.files, RGeekFile())
            }

            realmObject
        }
    }

    /**
     * A null or differently typed argument yields null. Files and prices must be non-null because
     * !! throws NullPointerException, while isVisible and componentQuantity may stay null.
     */
    override fun fromRealm(realmObject: RealmObject?): Component? =
            (realmObject as? RComponent)?.let {
                Component(it.componentQuantity,
                        RealmUtils.createArrayListFromRealmList(it.files!!, RGeekFile()),
                        it.isVisible,
                        RealmUtils.createArrayListFromRealmList(it.prices!!, RPrice()),
                        it.productId, it.productName, it.selectedNotFreeCount, it.selectedFreeCount)
            }
}
