package com.ralvevex.app13807.db.model.mycart.newcart

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.mycart.RGeekFile
import com.ralvevex.app13807.db.model.mycart.RPrice
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A product in the stored cart, with what the user picked for it (dimension, components, cart
 * quantity) and the base product fields (prices, discount, dimensions).
 */
open class RProductModel(var id: Int = 0,
                         var name: String = "",
                         var barcode: String? = null,
                         var categoryName: String = "",
                         var hasComponents: Boolean = false,
                         var isWished: Boolean = false,
                         var numberOfFreeComponents: Int = 0,
                         var quantity: Int = 0,
                         var isDeleted: Boolean = false,
                         var quantityInCart: Int = 0,
                         var additionalProducts: RealmList<RAdditionalProduct>? = null,
                         var components: RealmList<RComponent>? = null,
                         var descriptions: RealmList<RDescription>? = null,
                         var files: RealmList<RGeekFile>? = null,
                         var productsForSet: RealmList<RAdditionalProduct>? = null,
                         var pickedComponents: RealmList<RComponent>? = null,
                         var dimensions: RealmList<RDimension>? = null,
                         var discount: Float = 0f,
                         var isDiscounted: Boolean = false,
                         var prices: RealmList<RPrice>? = null,
                         var hasAnyDimension: Boolean = false,
                         var pickedDimension: RDimension? = null)
    : RealmObject(), RealmConvertAdapter<ProductModel> {

    override fun toRealmObject(realm: Realm, base: ProductModel?): RProductModel? {
        return base?.let {
            // createObject requires an active write transaction; a null base returns null without
            // writing.
            val realmObject = realm.createObject(RProductModel::class.java)

            with(realmObject) {
                id = base.id
                name = base.name
                barcode = base.barcode
                categoryName = base.categoryName
                hasComponents = base.hasComponents
                isWished = base.isWished
                numberOfFreeComponents = base.numberOfFreeComponents
                quantity = base.quantity
                isDeleted = base.isDeleted
                quantityInCart = base.quantityInCart
                discount = base.discount
                isDiscounted = base.isDiscounted
                hasAnyDimension = base.hasAnyDimension
                pickedDimension = RDimension().toRealmObject(realm, base.pickedDimension)

                // The lists are filled through the managed object's own fields, which the realm
                // supplies after createObject; a null descriptions or dimensions list stays empty.
                RealmUtils.fillRealmList(realm, additionalProducts, base.additionalProducts, RAdditionalProduct())
                RealmUtils.fillRealmList(realm, components, base.components, RComponent())
                RealmUtils.fillRealmList(realm, descriptions, base.descriptions, RDescription())
                RealmUtils.fillRealmList(realm, files, base.files, RGeekFile())
                RealmUtils.fillRealmList(realm, productsForSet, base.productsForSet, RAdditionalProduct())
                RealmUtils.fillRealmList(realm, pickedComponents, base.pickedComponents, RComponent())
                RealmUtils.fillRealmList(realm, dimensions, base.dimensions, RDimension())
                RealmUtils.fillRealmList(realm, prices, base.prices, RPrice())
            }

            realmObject
        }
    }

    override fun fromRealm(realmObject: RealmObject?): ProductModel? =
            (realmObject as? RProductModel)?.let {
                // The lists are asserted with !!, as a stored product always has them.
                ProductModel(RealmUtils.createArrayListFromRealmList(it.additionalProducts!!, RAdditionalProduct()),
                        it.barcode,
                        RealmUtils.createArrayListFromRealmList(it.components!!, RComponent()),
                        RealmUtils.createArrayListFromRealmList(it.descriptions!!, RDescription()),
                        RealmUtils.createArrayListFromRealmList(it.files!!, RGeekFile()),
                        it.id, it.hasComponents, it.isWished, it.name, it.numberOfFreeComponents,
                        RealmUtils.createArrayListFromRealmList(it.productsForSet!!, RAdditionalProduct()),
                        it.quantity, it.categoryName, it.isDeleted, it.quantityInCart,
                        RealmUtils.createArrayListFromRealmList(it.pickedComponents!!, RComponent())).apply {
                    dimensions = RealmUtils.createArrayListFromRealmList(it.dimensions!!, RDimension())
                    discount = it.discount
                    isDiscounted = it.isDiscounted
                    prices = RealmUtils.createArrayListFromRealmList(it.prices!!, RPrice())
                    hasAnyDimension = it.hasAnyDimension
                    pickedDimension = it.pickedDimension?.fromRealm(it.pickedDimension)
                }
            }
}
