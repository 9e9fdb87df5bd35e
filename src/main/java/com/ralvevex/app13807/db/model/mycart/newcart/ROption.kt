/*
 * Stores a product option in Realm as three strings and rebuilds the domain Option from them. The
 * OptionType is saved by its constant name and restored with valueOf, so a stored name must still
 * match a constant when it is read back.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.model.shop.productdetails.option.OptionType

import io.realm.Realm
import io.realm.RealmObject

open class ROption(var name: String = "",
                   var value: String = "",
                   var type: String = "") : RealmObject(), RealmConvertAdapter<Option> {

    override fun toRealmObject(realm: Realm, converterModel: Option?): ROption? {
        converterModel?.let {
            val realmModel = realm.createObject(ROption::class.java)
            realmModel.name = it.name
            realmModel.value = it.value
            realmModel.type = it.type.name

            return realmModel
        }

        return null
    }

    override fun fromRealm(realmModel: RealmObject?): Option? {
        (realmModel as? ROption)?.let {
            return Option(it.name,
                    it.value,
                    OptionType.valueOf(it.type))
        }
        return null
    }
}
