/*
 * Converts a Location into a managed RLocation and back, with the coordinates handled by the
 * RCoordinates converter.
 */
package com.ralvevex.app13807.db.model.chat

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.store.RCoordinates
import com.ralvevex.app13807.model.Location

import io.realm.Realm
import io.realm.RealmObject

open class RLocation() : RealmObject(), RealmConvertAdapter<Location> {

    var address: String? = null
    var rCoordinates: RCoordinates? = null
    var id: Int = 0

    override fun toRealmObject(realm: Realm, location: Location?): RLocation? {
        location?.let {
            val rLocation = realm.createObject(RLocation::class.java)
            rLocation.address = location.address
            rLocation.id = location.id
            // The cast throws if the coordinate conversion returns null, so the location is not
            // stored in that case.
            rLocation.rCoordinates = RCoordinates().toRealmObject(realm, location.coordinates) as RCoordinates
            return rLocation
        }
        return null
    }

    override fun fromRealm(realmObject: RealmObject?): Location? {
        (realmObject as RLocation?)?.let {
            return Location(
                    address = it.address!!,
                    coordinates = it.rCoordinates?.fromRealm(it.rCoordinates)!!,
                    id = it.id
            )
        }
        return null
    }
}
