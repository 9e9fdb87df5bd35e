/*
 * Wraps the cart's list of product models for Realm storage. toRealmObject creates one managed
 * container and fills its list from the domain model's products through RProductModel. fromRealm
 * turns the stored list back into a ProductCartStorageModel.
 */
package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.shop.productdetails.ProductCartStorageModel

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RProductCartStorageModel(private var productModels: RealmList<RProductModel>? = null)
    : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    /**
     * This must run inside a write transaction. A null cart returns null and writes nothing.
     */
    override fun toRealmObject(realm: Realm, newCartStorageModel: ProductCartStorageModel?): RProductCartStorageModel? {
        newCartStorageModel?.let {
            val realmModel = realm.createObject(RProductCartStorageModel::class.java)
            RealmUtils.fillRealmList(realm, realmModel.productModels, it.productModels, RProductModel())

            return realmModel
        }
        return null
    }

    override fun fromRealm(realmModel: RealmObject?): ProductCartStorageModel? {
        (realmModel as? RProductCartStorageModel)?.let {
            return ProductCartStorageModel(
                    productModels = RealmUtils.createArrayListFromRealmList(it.productModels!!, RProductModel()))
        }

        return null
    }
}
