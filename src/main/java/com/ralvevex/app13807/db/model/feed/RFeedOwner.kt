/*
 * Stores a feed owner's id, user name and image name in Realm and maps them to and from Owner.
 * RFeedModel calls it for its nested owner.
 */
package com.ralvevex.app13807.db.model.feed

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.Owner
import io.realm.Realm
import io.realm.RealmObject

open class RFeedOwner(
    var id: Int = 0,
    var userName: String? = null,
    var imageName: String? = null
) : RealmObject(), RealmConvertAdapter<Owner> {

    /**
     * Ignores the receiver and needs a write transaction, since it creates a managed record.
     */
    override fun toRealmObject(realm: Realm, feedOwner: Owner?): RFeedOwner? {
        feedOwner?.apply {
            return realm.createObject(RFeedOwner::class.java).apply {
                id = feedOwner.id
                userName = feedOwner.userName
                imageName = feedOwner.imageName
            }
        }
        // A null owner creates nothing.
        return null
    }

    override fun fromRealm(realmObject: RealmObject?): Owner {
        // Unlike the other converters, a null or non-RFeedOwner argument throws here rather than
        // returning null.
        realmObject as RFeedOwner
        return Owner(id = realmObject.id,
                userName = realmObject.userName,
                imageName = realmObject.imageName)
    }
}
