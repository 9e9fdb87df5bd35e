/*
 * Converts a width/height pair between the MediaSize model and a stored Realm object; other
 * converters call it on a throwaway RMediaSize(), since conversion never reads the receiver's own
 * fields.
 */
package com.ralvevex.app13807.db.model.file

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.file.mediasize.MediaSize

import io.realm.Realm
import io.realm.RealmObject

open class RMediaSize(
	var width: Int = 0,
	var height: Int = 0
) : RealmObject(), RealmConvertAdapter<MediaSize> {

	override fun toRealmObject(realm: Realm, mediaSize: MediaSize?): RMediaSize? {
		var rMediaSize: RMediaSize? = null
		if (mediaSize != null) {
			// createObject stores a new managed row, so this needs an open write transaction.
			rMediaSize = realm.createObject(RMediaSize::class.java)
			rMediaSize.width = mediaSize.width
			rMediaSize.height = mediaSize.height
		}
		return rMediaSize
	}

	override fun fromRealm(rMediaSize: RealmObject?): MediaSize? {
		val rMediaSizeRealm = rMediaSize as? RMediaSize
		return if (rMediaSizeRealm != null) MediaSize(rMediaSizeRealm.width, rMediaSizeRealm.height) else null
	}
}
