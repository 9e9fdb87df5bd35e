/*
 * Persists a GeekFile's image name, video name and media size as a Realm object and rebuilds a
 * GeekFile from it; the nested size goes through RMediaSize's converter in both directions.
 */
package com.ralvevex.app13807.db.model.mycart

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.file.RMediaSize
import com.ralvevex.app13807.model.file.geekFile.GeekFile

import io.realm.Realm
import io.realm.RealmObject

open class RGeekFile(
	var imageName: String? = null,
	var videoName: String? = null,
	var mediaSize: RMediaSize? = null
) : RealmObject(), RealmConvertAdapter<GeekFile> {

	override fun toRealmObject(realm: Realm, geekFile: GeekFile?): RGeekFile? {
		var rGeekFile: RGeekFile? = null
		if (geekFile != null) {
			// createObject needs an open write transaction; the child RMediaSize is created in
			// that same transaction below.
			rGeekFile = realm.createObject(RGeekFile::class.java)
			rGeekFile.imageName = geekFile.imageName
			rGeekFile.videoName = geekFile.videoName
			// A null source mediaSize stays null.
			rGeekFile.mediaSize = RMediaSize().toRealmObject(realm, geekFile.mediaSize)
		}
		return rGeekFile
	}

	override fun fromRealm(realmObject: RealmObject?): GeekFile? {
		// A soft cast, so null or any other RealmObject type yields null.
		val rGeekFile = realmObject as? RGeekFile
		return rGeekFile?.run {
			// A stored null mediaSize reads back as null.
			GeekFile(this.imageName, this.videoName, mediaSize?.fromRealm(rGeekFile.mediaSize))
		}
	}
}
