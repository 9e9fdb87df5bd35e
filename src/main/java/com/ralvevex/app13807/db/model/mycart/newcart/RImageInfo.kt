/*
 * Converts image info between the domain ImageInfo and a Realm object that holds the image name
 * and a nested RMediaSize. Both directions hand the media size to RMediaSize's own conversion, so
 * a null size stays null either way.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.file.RMediaSize
import com.ralvevex.app13807.model.shop.productdetails.ImageInfo

import io.realm.Realm
import io.realm.RealmObject

open class RImageInfo(var imageName: String? = null,
                       var mediaSize: RMediaSize? = null) : RealmObject(), RealmConvertAdapter<ImageInfo> {

    /**
     * Creating the object requires an active write transaction. For a null input, nothing is
     * written.
     */
    override fun toRealmObject(realm: Realm, converterModel: ImageInfo?): RImageInfo? {
        converterModel?.let {
            val realmModel = realm.createObject(RImageInfo::class.java)
            realmModel.imageName = it.imageName
            // If the nested conversion returns null, the mediaSize is stored as null.
            realmModel.mediaSize = RMediaSize().toRealmObject(realm, it.mediaSize)

            return realmModel
        }

        return null
    }

    override fun fromRealm(realmModel: RealmObject?): ImageInfo? {
        (realmModel as? RImageInfo)?.let {
            return ImageInfo(imageName = it.imageName,
                    mediaSize = it.mediaSize?.fromRealm(it.mediaSize))
        }

        return null
    }
}
