/*
 * Stores a product description's id, text and title as a Realm object and converts between it and
 * Description.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.shop.productdetails.Description

import io.realm.Realm
import io.realm.RealmObject

open class RDescription(var id: Long? = null,
                         var text: String? = null,
                         var title: String? = null)
    : RealmObject(), RealmConvertAdapter<Description> {
    /**
     * A null base returns null; otherwise createObject needs an open write transaction on realm.
     */
    override fun toRealmObject(realm: Realm, base: Description?): RDescription? {
        return base?.let {
            val realmObject = realm.createObject(RDescription::class.java)

            with(realmObject) {
                id = base.id
                text = base.text
                title = base.title
            }

            realmObject
        }
    }

    /**
     * The safe cast returns null for anything that is not an RDescription, and nullable fields
     * pass through unchanged.
     */
    override fun fromRealm(realmObject: RealmObject?): Description? {
        return (realmObject as? RDescription)?.let { Description(it.id, it.text, it.title) }
    }
}
