/*
 * Persists a ServerAttachment as a Realm object and rebuilds it on read, nesting an RMediaSize for
 * its dimensions. Saving creates that child through RMediaSize's converter in the same
 * transaction, and loading hands it back to that converter.
 */
package com.ralvevex.app13807.db.model.file

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.serverattachment.ServerAttachment

import io.realm.Realm
import io.realm.RealmObject

open class RServerAttachment : RealmObject(), RealmConvertAdapter<ServerAttachment> {

	var fileName: String? = null
	var displayName: String? = null
	var thumbnail: String? = null
	var type: Int = 0
	var length: Long = 0
	var mediaSize: RMediaSize? = null

	override fun toRealmObject(realm: Realm, serverAttachment: ServerAttachment?): RealmObject? {
		var rServerAttachment: RServerAttachment? = null
		if (serverAttachment != null) {
			// Must run inside an open write transaction; the nested mediaSize row is created in
			// the same one.
			rServerAttachment = realm.createObject(RServerAttachment::class.java)
			rServerAttachment?.apply {
				fileName = serverAttachment.fileName
				displayName = serverAttachment.displayName
				thumbnail = serverAttachment.thumbnail
				type = serverAttachment.type.value
				// A null length is stored as 0, so it reads back as 0, not null.
				length = serverAttachment.length ?: 0
				// A null mediaSize on the source yields null,
				// and null is stored.
				mediaSize = RMediaSize().toRealmObject(realm, serverAttachment.mediaSize)
			}
		}
		return rServerAttachment
	}

	override fun fromRealm(realmObject: RealmObject?): ServerAttachment? {
		if (realmObject == null) return null
		// Hard cast: any other RealmObject type throws ClassCastException instead of returning
		// null.
		val result = realmObject as RServerAttachment
		return ServerAttachment().apply {
			fileName = result.fileName
			displayName = result.displayName
			thumbnail = result.thumbnail
			type = ServerAttachmentType.toEnumValue(result.type)
			length = result.length
			mediaSize = result.mediaSize?.fromRealm(result.mediaSize)
		}
	}
}
